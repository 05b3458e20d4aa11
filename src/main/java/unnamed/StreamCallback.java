/*
 * The three methods match the onNext, onError and onCompleted signals of an Rx Observer.
 */
package unnamed;

/**
 * Separate callbacks for each item, for a failure and for completion.
 */
public interface StreamCallback<T> {
  void onNext(T data);
  void onError(Throwable throwable);
  void onComplete();
}
