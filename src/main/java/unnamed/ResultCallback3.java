package unnamed;

/**
 * Separate callbacks for each item, for a failure and for completion.
 */
public interface ResultCallback3<T> {
  void onNext(T data);
  void onError(Throwable throwable);
  void onComplete();
}
