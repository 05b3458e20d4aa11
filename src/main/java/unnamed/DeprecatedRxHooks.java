/*
 * Deprecated Rx hook base whose every method returns its argument unchanged, so a subclass that
 * overrides nothing leaves errors, subscribe functions, operators and completables exactly as
 * given.
 */
package unnamed;

public abstract class DeprecatedRxHooks {
  @Deprecated
  public <T> Throwable hookError(Throwable error) {
    return error;
  }

  @Deprecated
  public <T> RxObservable.OnSubscribe<T> hookSingle(RxObservable.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

  @Deprecated
  public <T> RxObservable.OnSubscribe<T> hookSingleWithSource(RxObservable<? extends T> source,
                                         RxObservable.OnSubscribe<T> onSubscribe) {
    return onSubscribe;
  }

  @Deprecated
  public <T, R> RxObservable.Operator<? extends R, ? super T> hookOperator(
      RxObservable.Operator<? extends R, ? super T> operator) {
    return operator;
  }

  @Deprecated
  public <T> RxCompletable hookCompletable(RxCompletable completable) {
    return completable;
  }
}
