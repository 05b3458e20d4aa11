/*
 * Turns an ImageUrl into a UrlFetcher that supplies an InputStream, optionally reusing an equal
 * model already held in a ModelCache. Loaders made by one Factory share that Factory's cache,
 * built with 500, while the no-argument constructor uses no cache and passes the model straight
 * through.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

public class GlideUrlLoader implements Task<ImageUrl, InputStream> {
  private final ModelCache<ImageUrl, ImageUrl> modelCache;

  public GlideUrlLoader() {
    this(null);
  }

  public GlideUrlLoader(ModelCache<ImageUrl, ImageUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public DataFetcher<InputStream> buildLoadData(ImageUrl model, int width, int height) {
    // Reuse a cached equal model instance when one is available.
    ImageUrl url = model;
    if (modelCache != null) {
      // Both dimensions are passed as 0, so the requested width and height never affect the
      // lookup.
      url = modelCache.get(model, 0, 0);
      if (url == null) {
        modelCache.put(model, 0, 0, model);
        url = model;
      }
    }
    return new UrlFetcher(url);
  }

  /** Factory whose loaders share one model cache. */
  public static class Factory implements Connector<ImageUrl, InputStream> {
    private final ModelCache<ImageUrl, ImageUrl> modelCache = new ModelCache<ImageUrl, ImageUrl>(500);

    @Override
    public Task<ImageUrl, InputStream> create(Context context, Options options) {
      return new GlideUrlLoader(modelCache);
    }

    @Override
    public void release() {
      // Do nothing.
    }
  }
}
