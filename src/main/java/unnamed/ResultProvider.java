package unnamed;

/**
 * Supplies a result.
 *
 * @param <R> The type of the result.
 */
public interface ResultProvider<R> {
  /**
   * Returns the result.
   */
  R invoke();
}
