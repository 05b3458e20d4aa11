/*
 * Emits the items of an Iterable to a subscriber under backpressure. call runs the first hasNext,
 * completes at once on an empty Iterable, and otherwise hands the subscriber an IterableProducer.
 * The producer's own AtomicLong value counts items requested but not yet emitted: requests raise
 * it and the slowPath drain lowers it. A request of Long.MAX_VALUE on a zero count switches to
 * fastPath, which emits until the iterator ends. Any iterator failure goes to throwOrReport and
 * stops emission.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;

public final class IterableOnSubscribe<T> implements Observable.OnSubscribe<T> {
    final Iterable<? extends T> iterable;

    public IterableOnSubscribe(Iterable<? extends T> iterable) {
        if (iterable == null) {
            throw new NullPointerException("iterable must not be null");
        }
        this.iterable = iterable;
    }

    @Override public void call(Subscriber<? super T> subscriber) {
        Iterator<? extends T> it;
        boolean hasNext;
        // Creating the iterator and the first hasNext are guarded too, so an Iterable that throws
        // here is reported to the subscriber instead of escaping call.
        try {
            it = iterable.iterator();
            hasNext = it.hasNext();
        } catch (Throwable e) {
            rx.exceptions.Exceptions.throwOrReport(e, subscriber);
            return;
        }
        if (!subscriber.isUnsubscribed()) {
            if (!hasNext) {
                subscriber.onCompleted();
            } else {
                subscriber.setProducer(new IterableProducer<T>(subscriber, it));
            }
        }
    }

    static final class IterableProducer<T>
            extends AtomicLong implements ProgressListener {

        private final Subscriber<? super T> subscriber;
        private final Iterator<? extends T> iterator;

        IterableProducer(Subscriber<? super T> subscriber, Iterator<? extends T> iterator) {
            this.subscriber = subscriber;
            this.iterator = iterator;
        }

        @Override
        public void onProgress(long n) {
            // Once the count is Long.MAX_VALUE an unbounded run is already going, so further
            // requests change nothing.
            if (get() == Long.MAX_VALUE) {
                // true if Long.MAX_VALUE requested already (so isn't counting)
            } else if (n == Long.MAX_VALUE && compareAndSet(0, Long.MAX_VALUE)) {
                fastPath();
            } else if (n > 0 && BackpressureUtils.getAndAddRequest(this, n) == 0) {
                slowPath(n);
            }
        }

        void slowPath(long n) {
            final Subscriber<? super T> s = subscriber;
            final Iterator<? extends T> a = iterator;

            long r = n;
            long e = 0;
            for (;;) {
                if (s.isUnsubscribed()) {
                    return;
                }

                while (e != r) {
                    boolean b;
                    T t;
                    try {
                        t = a.next();
                    } catch (Throwable ex) {
                        rx.exceptions.Exceptions.throwOrReport(ex, s);
                        return;
                    }

                    s.onNext(t);

                    if (s.isUnsubscribed()) {
                        return;
                    }

                    try {
                        b = a.hasNext();
                    } catch (Throwable ex) {
                        rx.exceptions.Exceptions.throwOrReport(ex, s);
                        return;
                    }


                    // hasNext is checked right after each item, so onCompleted follows the last
                    // item without waiting for another request.
                    if (!b) {
                        if (!s.isUnsubscribed()) {
                            s.onCompleted();
                        }
                        return;
                    }

                    e++;
                }

                // Example: a request of 3 gives r=3, and after three items get() is still 3, so
                // produced subtracts 3, leaves 0 and the loop ends. If 2 more were requested
                // meanwhile, get() is 5, and emission goes on until e reaches 5.
                r = get();
                if (e == r) {
                    r = BackpressureUtils.produced(this, e);
                    if (r == 0) {
                        break;
                    }
                    e = 0;
                }
            }
        }

        void fastPath() {
            final Subscriber<? super T> s = subscriber;
            final Iterator<? extends T> a = iterator;

            for (;;) {
                if (s.isUnsubscribed()) {
                    return;
                }
                T t;

                try {
                    t = a.next();
                } catch (Throwable e) {
                    rx.exceptions.Exceptions.throwOrReport(e, s);
                    return;
                }

                s.onNext(t);

                if (s.isUnsubscribed()) {
                    return;
                }

                boolean b;

                try {
                    b = a.hasNext();
                } catch (Throwable e) {
                    rx.exceptions.Exceptions.throwOrReport(e, s);
                    return;
                }

                if (!b) {
                    if (!s.isUnsubscribed()) {
                        s.onCompleted();
                    }
                    return;
                }
            }
        }
    }
}
