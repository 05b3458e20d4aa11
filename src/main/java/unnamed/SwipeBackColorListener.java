/*
 * Reacts to swipe-back gestures on an Activity. While the swipe moves, it tints the status bar
 * between two colors; once the swipe passes the threshold, it finishes the activity with no
 * transition animation. Setting either color to -1 turns tinting off.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.os.Build;

class SwipeBackColorListener implements SwipeBackLayout.SwipeListener {
    private final int startColor;
    private final int endColor;
    private final Activity activity;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    SwipeBackColorListener(Activity activity, int startColor, int endColor) {
        this.activity = activity;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public void onEdgeTouch(final int edgeFlag) {

    }

    @Override
    public void onScrollOverThreshold() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onScroll(final float percentScrolled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasColors()) {
            // ArgbEvaluator blends each ARGB channel linearly: 0 gives startColor, 1 gives
            // endColor, and 0.5 gives the midpoint.
            final int newColor = (int) argbEvaluator.evaluate(percentScrolled, getStartColor(), getEndColor());
            activity.getWindow().setStatusBarColor(newColor);
        }
    }

    protected int getStartColor() {

        return startColor;
    }

    protected int getEndColor() {

        return endColor;
    }

    protected boolean hasColors() {

        return getStartColor() != -1 && getEndColor() != -1;
    }

    @Override
    public void onScrollEnd() {

    }
}
