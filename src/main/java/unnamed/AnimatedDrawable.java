package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A Drawable that also implements Animatable; subclasses supply setValue and isActive.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {

    public abstract void setValue(int value);

    public abstract boolean isActive();
}
