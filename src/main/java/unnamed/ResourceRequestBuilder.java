/*
 * Builds a request whose transcoded type equals the resource type, so no conversion is added after
 * decoding. The constructor first builds a fixed load provider from the model loader, from glide's
 * data-load provider for the data and resource class pair, and from an image transcoder. It hands
 * that provider to the superclass and then keeps its own arguments in fields.
 */
package unnamed;

import android.content.Context;

public class ResourceRequestBuilder<ModelType, DataType, ResourceType> extends
    GenericRequestBuilder<ModelType, DataType, ResourceType, ResourceType> {

  /**
   * This method must be static because it runs inside the super() argument list, before the
   * instance exists.
   */
  private static <A, T, Z, R> ModelLoaderProvider<A, T, Z, R> buildModelLoadProvider(Glide glide,
      Task<A, T> modelLoader, Class<T> dataClass, Class<Z> resourceClass,
      ResourceTranscoder<Z, R> transcoder) {
    DataLoadProvider<T, Z> dataLoadProvider =
        glide.buildDataProvider(dataClass, resourceClass);
    return new FixedLoadProvider<>(modelLoader, transcoder, dataLoadProvider);
  }

  private final Task<ModelType, DataType> modelLoader;
  private final Class<DataType> dataClass;
  private final Class<ResourceType> resourceClass;
  private final Transcoders.Factory transcoderFactory;

  ResourceRequestBuilder(Context context, Glide glide, Class<ModelType> modelClass,
      Task<ModelType, DataType> modelLoader, Class<DataType> dataClass,
      Class<ResourceType> resourceClass, com.bumptech.glide.manager.RequestTracker requestTracker,
      com.bumptech.glide.manager.Lifecycle lifecycle, Transcoders.Factory transcoderFactory) {
    super(context, modelClass,
        buildModelLoadProvider(glide, modelLoader, dataClass, resourceClass,
            ImageTranscoders.<ResourceType>imageTranscoder()), resourceClass, glide, requestTracker,
        lifecycle);
    this.modelLoader = modelLoader;
    this.dataClass = dataClass;
    this.resourceClass = resourceClass;
    this.transcoderFactory = transcoderFactory;
  }
}
