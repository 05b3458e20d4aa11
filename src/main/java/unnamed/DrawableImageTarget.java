/*
 * Shows an AnimatedDrawable in an ImageView and starts it with the configured loop count. A still,
 * near-square image is first wrapped in a ResizedDrawable. The drawable is later paused by onStop
 * and resumed by onStart.
 */
package unnamed;

import android.widget.ImageView;

public class DrawableImageTarget extends ImageViewTarget<AnimatedDrawable> {

    private AnimatedDrawable currentDrawable;
    private int loopCount;

    public DrawableImageTarget(ImageView view) {
        this(view, -1);
    }

    public DrawableImageTarget(ImageView view, int loopCount) {
        super(view);
        this.loopCount = loopCount;
    }

    @Override
    public void onResourceReady(AnimatedDrawable resource, Transition<? super AnimatedDrawable> transition) {
        if (!resource.isAnimated()) {
            float sourceRatio = view.getWidth() / (float) view.getHeight();
            float resourceRatio = resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
            // Both ratios must be within 0.05 of 1: a 200x210 view gives about 0.952, which is
            // inside, while a 200x300 drawable gives 0.667 and is left unwrapped.
            if (Math.abs(sourceRatio - 1) <= .05f && Math.abs(resourceRatio - 1) <= .05f) {
                resource = new ResizedDrawable(resource, view.getWidth());
            }
        }
        super.onResourceReady(resource, transition);
        // Kept so onStart and onStop act on the drawable shown last; both skip while it is still
        // null.
        this.currentDrawable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    protected void setResource(AnimatedDrawable resource) {
        view.setImageDrawable(resource);
    }

    @Override
    public void onStart() {
        if (currentDrawable != null) {
            currentDrawable.start();
        }
    }

    @Override
    public void onStop() {
        if (currentDrawable != null) {
            currentDrawable.stop();
        }
    }
}
