package unnamed;

/**
 * A resource interface that wraps a particular type.
 *
 * @param <Z> The type of data returned by this resource.
 */
public interface Resource<Z> {

  /**
   * Returns the wrapped resource.
   */
  Z get();

  /**
   * Returns the size of the wrapped resource.
   */
  int getSize();

  /**
   * Cleans up and recycles internal resources.
   */
  void recycle();
}
