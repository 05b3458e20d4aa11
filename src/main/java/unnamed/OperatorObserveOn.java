/*
 * Moves an Rx stream onto a scheduler's worker, with backpressure. call wraps the child in an
 * ObserveOnSubscriber, which first asks upstream for a full buffer. It queues each onNext, records
 * completion or error, and calls schedule after every signal. schedule runs call on the worker
 * only when no drain is pending. That drain passes items to the child as far as the child's
 * requests allow, asks upstream for more every limit items, and ends the stream through
 * checkTerminated. The upstream thread and the worker share the queue, requested, wip, done and
 * error.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;

import rx.exceptions.MissingBackpressureException;

/**
 * Delivers the upstream events to the child on a worker of the given scheduler, buffering them in a
 * bounded queue. Immediate and trampoline schedulers hand the child through unchanged.
 *
 * @param <T> type of the input and output items
 */
public final class OperatorObserveOn<T> implements Observable.Operator<T, T> {

    private final Scheduler scheduler;

    /**
     * When true, an error is held back until the queued items are delivered; when false, it
     * overtakes them.
     */
    private final boolean delayError;

    /**
     * Always positive after the constructor. It is both the queue capacity and the first upstream
     * request.
     */
    private final int bufferSize;

    /**
     * A non-positive bufferSize falls back to RxRingBuffer.SIZE, so the queue always has a
     * positive capacity.
     */
    public OperatorObserveOn(Scheduler scheduler, boolean delayError, int bufferSize) {
        this.scheduler = scheduler;
        this.delayError = delayError;
        this.bufferSize = bufferSize <= 0 ? RxRingBuffer.SIZE : bufferSize;
    }

    /**
     * Immediate and trampoline schedulers already run on the calling thread, so the child is
     * returned as-is, with no queue and no worker.
     */
    @Override
    public Subscriber<? super T> call(Subscriber<? super T> child) {
        if (scheduler instanceof ImmediateScheduler) {
            return child;
        }
        if (scheduler instanceof TrampolineScheduler) {
            return child;
        }

        // start() must run before the subscriber is returned, so the child's producer and the
        // worker cleanup are attached before any item arrives.
        ObserveOnSubscriber<T> parent = new ObserveOnSubscriber<T>(scheduler, child, delayError, bufferSize);
        parent.start();
        return parent;
    }


    /**
     * Queues upstream items and drains them on one worker. The wip counter makes sure only one
     * drain runs at a time.
     */
    static final class ObserveOnSubscriber<T> extends Subscriber<T> implements Action0 {
        /**
         * Child demand not yet served. start's producer adds to it, and the drain subtracts from
         * it every limit items.
         */
        final AtomicLong requested = new AtomicLong();
        /**
         * Counts drain signals. It is non-zero while a drain is scheduled or running.
         */
        final AtomicLong wip = new AtomicLong();
        final Subscriber<? super T> actual;
        final Scheduler.Worker worker;
        final Queue<Object> queue;
        final boolean delayError;
        /**
         * Number of emissions after which upstream is asked for more. It is at least 1, because
         * bufferSize is positive.
         */
        final int limit;

        /**
         * Items emitted since the last upstream replenish. Only the drain loop touches it.
         */
        long emitted;

        /**
         * Set once, before done. The volatile write of done makes it visible to the worker thread.
         */
        Throwable error;
        volatile boolean done;

        public ObserveOnSubscriber(Scheduler scheduler, Subscriber<? super T> actual, boolean delayError, int bufferSize) {
            this.actual = actual;
            // One worker per subscription; start ties its lifetime to the child.
            this.worker = scheduler.newWorker();
            this.delayError = delayError;
            // Repeats the outer fallback, so direct construction also gets a positive capacity.
            if (bufferSize <= 0) {
                bufferSize = RxRingBuffer.SIZE;
            }
            // Replenish threshold at three quarters of the buffer. For example, 128 gives 128 - 32
            // = 96.
            this.limit = bufferSize - (bufferSize >> 2);

            // The queue kind depends on UnsafeAccess. Either kind is created with the same
            // capacity, and only the upstream side offers to it.
            if (UnsafeAccess.isUnsafeAvailable()) {
                queue = new SingleProducerRingBuffer<Object>(bufferSize);
            } else {
                queue = new SpscArrayQueue<Object>(bufferSize);
            }

            // Prefetch a full buffer from upstream, so that many items may arrive before the child
            // requests anything.
            request(bufferSize);
        }

        /**
         * Connects the child to this subscriber: the child's requests go into requested and start
         * a drain, and unsubscribing the child releases both the worker and this subscriber.
         */
        void start() {
            final Subscriber<? super T> a = actual;
            a.setProducer(new ProgressListener() {
                @Override
                public void onProgress(long numberOfProgress) {
                    // Non-positive requests are ignored.
                    if (numberOfProgress > 0) {
                        BackpressureUtils.getAndAddRequest(requested, numberOfProgress);
                        schedule();
                    }
                }
            });
            a.add(worker);
            a.add(this);
        }

        @Override
        public void onNext(T v) {
            if (isUnsubscribed() || done) {
                return;
            }
            // A full queue means upstream sent more than it was asked for. This is turned into an
            // error, and the item is dropped.
            if (!queue.offer(NotificationLite.next(v))) {
                onError(new MissingBackpressureException());
                return;
            }
            schedule();
        }

        @Override
        public void onCompleted() {
            if (isUnsubscribed() || done) {
                return;
            }
            done = true;
            // Completion is only flagged here; the drain delivers it once the queue is empty.
            schedule();
        }

        @Override
        public void onError(Throwable e) {
            // A second terminal event, or one after unsubscribe, goes to the hook and never to the
            // child.
            if (isUnsubscribed() || done) {
                HookUtils.reportError(e);
                return;
            }
            // error must be written before done, because the drain reads done and only then reads
            // error.
            error = e;
            done = true;
            schedule();
        }

        protected void schedule() {
            // Only the 0 to 1 transition schedules a drain. Later calls only bump the count so the
            // running drain loops again.
            if (wip.getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void call() {
            // Local copies of the fields. emitted is written back before the drain leaves.
            long e = emitted;
            Queue<Object> q = queue;
            Subscriber<? super T> a = actual;

            long missed = 1L;

            for (;;) {

                // Demand is re-read on each outer pass, so requests made during the drain are
                // picked up.
                long r = requested.get();

                // Loops while emitted is behind demand. For example, requested 3 with e at 0
                // allows three items, and then r == e stops the loop.
                while (r != e) {
                    // done is read before poll. If done is true and poll then returns null, no
                    // item can still be on its way.
                    boolean d = done;
                    Object o = q.poll();
                    boolean empty = o == null;

                    if (checkTerminated(d, empty, a, q)) {
                        return;
                    }

                    if (empty) {
                        // Nothing is queued yet. The inner loop ends, and wip decides whether to
                        // stop or drain again.
                        break;
                    }

                    // Calls the child on the worker thread, with the value unwrapped from its
                    // queued form.
                    a.onNext(NotificationLite.<T>getValue(o));

                    e++;
                    // After limit emissions, take them off requested and ask upstream for the same
                    // number. That keeps the queue topped up without overflowing it.
                    if (e == limit) {
                        // r becomes the demand that is left after the produced items are taken
                        // off.
                        r = BackpressureUtils.produced(requested, e);
                        request(e);
                        // e restarts at 0, because the emitted items are already subtracted from
                        // requested.
                        e = 0L;
                    }
                }

                // When the child's demand is used up, a terminal event that needs no items is
                // still delivered.
                if (r == e) {
                    // Reached when demand is used up, where the inner loop never polls, so done
                    // and emptiness are checked here.
                    if (checkTerminated(done, q.isEmpty(), a, q)) {
                        return;
                    }
                }

                emitted = e;
                // Subtract the work already handled. A non-zero result means more signals came in
                // during the pass, so loop again.
                missed = wip.addAndGet(-missed);
                if (missed == 0L) {
                    break;
                }
            }
        }

        /**
         * Returns true once the child is unsubscribed or has received its terminal event. The
         * worker is released even if the child's callback throws.
         */
        boolean checkTerminated(boolean d, boolean empty, Subscriber<? super T> a, Queue<Object> q) {
            // A cancelled child gets nothing more, and clearing the queue frees the buffered
            // items.
            if (a.isUnsubscribed()) {
                q.clear();
                return true;
            }
            if (d) {
                // With delayError, an error waits until every queued item has been delivered.
                if (delayError) {
                    if (empty) {
                        Throwable e = error;
                        try {
                            if (e != null) {
                                a.onError(e);
                            } else {
                                a.onCompleted();
                            }
                        } finally {
                            worker.unsubscribe();
                        }
                        return true;
                    }
                } else  {
                    // Without delayError, an error drops the queued items and is delivered at
                    // once. Completion still waits for the queue to empty.
                    Throwable e = error;
                    if (e != null) {
                        q.clear();
                        try {
                            a.onError(e);
                        } finally {
                            worker.unsubscribe();
                        }
                        return true;
                    } else
                    if (empty) {
                        try {
                            a.onCompleted();
                        } finally {
                            worker.unsubscribe();
                        }
                        return true;
                    }
                }
            }
            // Not terminated: either done has not been set, or items are still queued ahead of
            // completion or of a delayed error.
            return false;
        }
    }
}
