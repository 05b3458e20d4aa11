/*
 * Identity transformation that returns the given resource unchanged whatever size is requested,
 * and reports an empty cache key.
 */
package unnamed;

public class EmptyTransformation<T> implements Transformation<T> {
  private static final Transformation<?> EMPTY = new EmptyTransformation<>();

  @SuppressWarnings("unchecked")
  public static <T> EmptyTransformation<T> getInstance() {
    // One shared instance serves every T, because transform only returns its argument and keeps no
    // T-typed state.
    return (EmptyTransformation<T>) EMPTY;
  }

  @Override
  public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
    return resource;
  }

  @Override
  public String getCacheKey() {
    return "";
  }
}
