package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that also implements Animatable; subclasses supply setLoopCount and isAnimated.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {

    public abstract void setLoopCount(int loopCount);

    public abstract boolean isAnimated();
}
