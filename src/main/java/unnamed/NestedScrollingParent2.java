package unnamed;

import android.view.View;

/**
 * Adds removal and layout callbacks to NestedScrollParent; the added scroll methods take an extra
 * type argument.
 */
public interface NestedScrollingParent2 extends NestedScrollParent {
    void onViewRemoved(View view, int position);
    void onViewLayout(View view, int l, int t, int r, int b, int type);
    void onNestedPreScroll(View view, int dx, int dy, int[] consumed, int type);
    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);
    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type);
}
