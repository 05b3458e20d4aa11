/*
 * Narrows the generic request builder to drawable requests whose data is a GifBitmap, whose
 * resource is a GlideDrawable and whose target holds an AnimatedDrawable. Each override calls the
 * superclass version and then returns this, so a chain of calls keeps the DrawableRequestBuilder
 * type and its drawable-only methods. The constructor passes AnimatedDrawable.class as the
 * transcoded class and then turns on the cross-fade animation. The fit-center and center-crop
 * hooks route to the public methods, and both of those build a single transformation from the
 * shared glide instance.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

public class DrawableRequestBuilder<ModelType>
    extends GenericRequestBuilder<ModelType, GifBitmap, GlideDrawable, AnimatedDrawable> {
  DrawableRequestBuilder(Context context, Class<ModelType> modelClass,
      ModelLoaderProvider<ModelType, GifBitmap, GlideDrawable, AnimatedDrawable> loaderProvider,
      Glide glide, com.bumptech.glide.manager.RequestTracker requestTracker,
      com.bumptech.glide.manager.Lifecycle lifecycle) {
    // The transcoded class is fixed here to AnimatedDrawable, the same type that into() reports
    // for its target.
    super(context, modelClass, loaderProvider, AnimatedDrawable.class, glide, requestTracker,
        lifecycle);
    // Default to animating.
    crossFade();
  }

  @Override public DrawableRequestBuilder<ModelType> transcoder(
      ResourceTranscoder<GifBitmap, GlideDrawable> transcoder) {
    super.transcoder(transcoder);
    return this;
  }

  @Override void applyFitCenter() {
    // The superclass hook is fed the drawable-specific fit-center transformation.
    fitCenter();
  }

  @Override void applyCenterCrop() {
    centerCrop();
  }

  public DrawableRequestBuilder<ModelType> centerCrop() {
    // Wraps the glide-provided transformation in a one-element array so it goes through the same
    // transform path as caller-supplied transformations.
    return transform(new Transformation[] { glide.centerCropTransformation() });
  }

  public DrawableRequestBuilder<ModelType> fitCenter() {
    return transform(new Transformation[] { glide.fitCenterTransformation() });
  }

  public DrawableRequestBuilder<ModelType> transform(
      Transformation<GlideDrawable>... transformations) {
    super.transform(transformations);
    return this;
  }

  /**
   * Because this method is final, a subclass cannot change what the constructor's call to it does.
   */
  public final DrawableRequestBuilder<ModelType> crossFade() {
    super.animate(new CrossFadeFactory());
    return this;
  }

  @Override public DrawableRequestBuilder<ModelType> loadWith(ModelLoader modelLoader) {
    super.loadWith(modelLoader);
    return this;
  }

  @Override public DrawableRequestBuilder<ModelType> skipMemoryCache(boolean skip) {
    super.skipMemoryCache(skip);
    return this;
  }

  @Override public DrawableRequestBuilder<ModelType> override(int width, int height) {
    super.override(width, height);
    return this;
  }

  @Override public DrawableRequestBuilder<ModelType> sourceEncoder(
      Encoder<GifBitmap> sourceEncoder) {
    super.sourceEncoder(sourceEncoder);
    return this;
  }

  @Override public DrawableRequestBuilder<ModelType> signature(CacheKey signature) {
    super.signature(signature);
    return this;
  }

  @Override public DrawableRequestBuilder<ModelType> load(ModelType model) {
    super.load(model);
    return this;
  }

  @Override public Object clone() throws CloneNotSupportedException {
    // clone hands back the result of copy(), so both methods give the same kind of duplicate.
    return copy();
  }

  @SuppressWarnings("unchecked") @Override public DrawableRequestBuilder<ModelType> copy() {
    // The cast changes only the static type. The ModelType argument is erased at runtime and is
    // not checked.
    return (DrawableRequestBuilder<ModelType>) super.copy();
  }

  /**
   * The result is typed to AnimatedDrawable, which is the transcoded type set in the constructor.
   */
  @Override public Target<AnimatedDrawable> into(ImageView target) {
    return super.into(target);
  }
}
