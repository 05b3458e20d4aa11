package unnamed;

import android.view.View;

/**
 * Adds the nested-scroll callbacks of NestedScrollParent again, each with an extra
 * type argument.
 */
public interface NestedScrollingParent2 extends NestedScrollParent {
    void onStopNestedScroll(View target, int type);
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
    boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type);
    void onNestedScrollAccepted(View child, View target, int nestedScrollAxes, int type);
}
