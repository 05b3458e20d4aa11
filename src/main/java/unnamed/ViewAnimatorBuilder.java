package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builder to easily and nicely spin together and combine different properties to animate view
 */
public class ViewAnimatorBuilder {
    /**
     * The view is held weakly, and every access first goes through hasView(), doing nothing if the
     * view is gone.
     */
    private final WeakReference<View> view;
    /**
     * -1 marks the value as unset, so build() leaves the animator's own default in place.
     */
    private long duration = -1;
    private long startDelay = -1;
    private Interpolator interpolator;
    private boolean useHardwareLayer = false;
    
    private List<Animator.AnimatorListener> animatorListeners = new ArrayList<>();
    private List<ValueAnimator.AnimatorUpdateListener> updateListeners = new ArrayList<>();
    private List<Animator.AnimatorPauseListener> pauseListeners = new ArrayList<>();

    /**
     * One holder per property; a later call for the same property replaces the earlier holder.
     */
    private SafeArrayMap<Property<View, Float>, PropertyValuesHolder> propertyValues = new SafeArrayMap<>();

    private AnimationUpdateListener updateListener;
    private PaddingAnimationListener paddingListener;
    private ScrollAnimator scrollListener;
    private SizeAnimationListener sizeListener;

    private ViewAnimatorBuilder(View view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * Creates AnimatorBuilder for a View
     *
     * @param view View to animate
     * @return {@link ViewAnimatorBuilder}
     */
    public static ViewAnimatorBuilder of(View view) {
        return new ViewAnimatorBuilder(view);
    }

    private void setProperty(Property<View, Float> prop, float value) {

        if (hasView()) {
            // The start value is the view's value when this method runs, not when the animation
            // starts.
            float current = prop.get(view.get());
            putPropertyValues(prop, current, value);
        }
    }

    private void addProperty(Property<View, Float> prop, float value) {

        if (hasView()) {
            float current = prop.get(view.get());
            // Relative change. Example: with translationX currently 10, translationXBy(5) animates
            // from 10 to 15.
            putPropertyValues(prop, current, current + value);
        }
    }

    private void putPropertyValues(Property<View, Float> prop, float from, float to) {
        // if such prop exists, just remove them as added it after
        propertyValues.remove(prop);
        propertyValues.put(prop, PropertyValuesHolder.ofFloat(prop, from, to));
    }

    /**
     * Transforms the ScaleX of the object.
     *
     * @param scaleX The value to which the ScaleX will be changed
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder scaleX(float scaleX) {
        setProperty(View.SCALE_X, scaleX);
        return this;
    }

    /**
     * Transforms the ScaleY of the object.
     *
     * @param scaleY The value to which the ScaleY will be changed
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder scaleY(float scaleY) {
        setProperty(View.SCALE_Y, scaleY);
        return this;
    }

    /**
     * Transforms the TranslationX of the object.
     *
     * @param translationX The value to which the TranslationX will be changed
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder translationX(float translationX) {
        setProperty(View.TRANSLATION_X, translationX);
        return this;
    }

    /**
     * Transforms the TranslationX of the object relatively to its current translationX
     *
     * @param translationX The value to be added up to the current TranslationX
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder translationXBy(float translationX) {
        addProperty(View.TRANSLATION_X, translationX);
        return this;
    }

    /**
     * Transforms the Alpha of the object.
     *
     * @param alpha The value to which the alpha will be changed
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder alpha(float alpha) {
        setProperty(View.ALPHA, alpha);
        return this;
    }

    /**
     * Transforms the Rotation of the object.
     *
     * @param rotation The value to which the rotation will be changed
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder rotation(float rotation) {
        setProperty(View.ROTATION, rotation);
        return this;
    }

    /**
     * Sets the duration of the animation.
     *
     * @param duration The number of milliseconds of the animation.
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder setDuration(long duration) {
        // Zero is accepted; only a negative duration throws.
        if (duration < 0L) {
            throw new IllegalArgumentException("duration cannot be < 0");
        }
        this.duration = duration;
        return this;
    }

    /**
     * Sets the interpolator of the animation.
     *
     * @param interpolator The interpolator to which the object's animation should be set.
     * @return The instance of {@code this} in order to chain the methods
     */
    public ViewAnimatorBuilder setInterpolator(Interpolator interpolator) {
        // A null interpolator leaves the animator's default interpolator unchanged.
        this.interpolator = interpolator;
        return this;
    }

    /**
     * Listeners accumulate in order and are attached at build(); adding one twice attaches it
     * twice.
     */
    public ViewAnimatorBuilder addListener(Animator.AnimatorListener listener) {
        this.animatorListeners.add(listener);
        return this;
    }

    private boolean hasView() {
        return view.get() != null;
    }

    /**
     * Builds the animation with all given properties
     *
     * @return The ObjectAnimator instance; a no-op alpha animator if the view is gone.
     */
    public ObjectAnimator build() {
        // If the view has been collected, all configured properties and listeners are dropped.
        if (hasView()) {
            Collection<PropertyValuesHolder> valuesHolders = propertyValues.values();
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view.get(),
                    valuesHolders.toArray(new PropertyValuesHolder[valuesHolders.size()]));

            if (useHardwareLayer) {
                // The hardware layer lasts only while the animation runs; each callback checks the
                // view again because it may be gone by then.
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (hasView()) {
                            view.get().setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (hasView()) {
                            view.get().setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }
                });
            }

            if (startDelay != -1L) {
                animator.setStartDelay(startDelay);
            }
            if (duration != -1L) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }

            for (Animator.AnimatorListener animatorListener : animatorListeners) {
                animator.addListener(animatorListener);
            }

            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            if (sizeListener != null) {
                animator.addUpdateListener(sizeListener);
            }
            if (paddingListener != null) {
                animator.addUpdateListener(paddingListener);
            }
            if (scrollListener != null) {
                animator.addUpdateListener(scrollListener);
            }

            for (ValueAnimator.AnimatorUpdateListener updateListener : updateListeners) {
                animator.addUpdateListener(updateListener);
            }
            // Pause listeners need API 19; on older devices they are not attached.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                for (Animator.AnimatorPauseListener pauseListener : pauseListeners) {
                    animator.addPauseListener(pauseListener);
                }
            }

            return animator;
        }

        // A null target animated from 1 to 1 changes nothing, but callers still get a non-null
        // animator.
        return ObjectAnimator.ofFloat(null, View.ALPHA, 1f, 1f);
    }
}
