package unnamed;

import android.view.View;

/**
 * Adds an onNestedScroll whose int array receives the scroll distances consumed.
 */
public interface NestedScrollingParent3 extends NestedScrollingParent2 {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type,
            int[] consumed);
}
