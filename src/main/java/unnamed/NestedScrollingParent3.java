package unnamed;

import android.view.View;

/**
 * Layout callback that passes five int values and an int array along with the view.
 */
public interface NestedScrollingParent3 extends NestedScrollingParent2 {
    void onViewLayoutWithOffsets(View view, int i, int i2, int i3, int i4, int i5,
            int[] iArr);
}
