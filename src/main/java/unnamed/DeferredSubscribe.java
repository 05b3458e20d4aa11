package unnamed;

/**
 * Calls an {@link Observable} factory for each new subscriber and subscribes it to the created Observable.
 *
 * @param <T>
 *            the type of the items emitted by the Observable
 */
public final class DeferredSubscribe<T> implements Observable.OnSubscribe<T> {
    final ObservableFactory<? extends Observable<? extends T>> observableFactory;

    public DeferredSubscribe(ObservableFactory<? extends Observable<? extends T>> observableFactory) {
        this.observableFactory = observableFactory;
    }

    @Override
    public void call(Subscriber<? super T> s) {
        Observable<? extends T> o;

        try {
            // A fresh Observable is built for each subscriber.
            o = observableFactory.call();
        } catch (Throwable t) {
            // If the factory throws, the failure is handed off together with the subscriber and
            // nothing is subscribed.
            rx.exceptions.Exceptions.throwOrReport(t, s);
            return;
        }

        // Wrapped so the subscriber sees at most one terminal event.
        o.subscribe(SafeSubscriber.wrap(s));
    }
}
