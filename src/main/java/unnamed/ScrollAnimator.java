/*
 * Drives a view's scroll position from a ValueAnimator: each update interpolates the x and y
 * segments by the animated fraction and calls scrollTo.
 */
package unnamed;

import android.animation.ValueAnimator;

class ScrollAnimator extends AnimatedScrollBase implements ValueAnimator.AnimatorUpdateListener
{
    private Segment xAnimation;
    private Segment yAnimation;

    private int currentScrollX()
    {
        return isViewAttached() ? viewRef.get().getScrollX() : 0;
    }

    private int currentScrollY()
    {
        return isViewAttached() ? viewRef.get().getScrollY() : 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        // Updates are skipped unless the view is attached, which guards the viewRef.get() calls
        // below.
        if (!isViewAttached())
        {
            return;
        }

        float fraction = animation.getAnimatedFraction();
        int newScrollX = currentScrollX();
        int newScrollY = currentScrollY();

        // An axis with no segment keeps its current scroll, so a vertical-only animation leaves
        // scrollX unchanged.
        if (xAnimation != null)
        {
            newScrollX = (int) interpolate(xAnimation.from, xAnimation.to, fraction);
        }

        if (yAnimation != null)
        {
            newScrollY = (int) interpolate(yAnimation.from, yAnimation.to, fraction);
        }

        viewRef.get().scrollTo(newScrollX, newScrollY);
    }
}
