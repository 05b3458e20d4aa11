/*
 * On each animation frame, while the inherited active check holds, sets the layout width and
 * height from their ranges at the animation's progress, skipping any null range, then requests
 * layout of the referenced view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class SizeAnimationListener extends SizeAnimation implements ValueAnimator.AnimatorUpdateListener {
    private ViewGroup.LayoutParams layoutParams;
    private Range widthRange;
    private Range heightRange;

    SizeAnimationListener(ViewGroup.LayoutParams layoutParams, Range widthRange, Range heightRange) {
        this.layoutParams = layoutParams;
        this.widthRange = widthRange;
        this.heightRange = heightRange;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (isActive()) {
            float fraction = animation.getAnimatedFraction();
            if (widthRange != null) {
                layoutParams.width = (int) interpolate(widthRange.start, widthRange.end, fraction);
            }
            if (heightRange != null) {
                layoutParams.height = (int) interpolate(heightRange.start, heightRange.end, fraction);
            }
            // Changing the params does not by itself start a new layout pass, so one is requested
            // here.
            viewRef.get().requestLayout();
        }
    }
}
