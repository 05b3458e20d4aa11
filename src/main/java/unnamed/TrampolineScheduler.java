/*
 * Runs scheduled actions on the calling thread, one after another. Each worker queues its actions
 * ordered by time, then by a per-worker sequence number. The schedule call that finds no drain in
 * progress runs queued actions until none remain, including ones added while it runs.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrampolineScheduler extends Scheduler {
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    static int compare(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    @Override
    public Worker newWorker() {
        return new TrampolineWorker();
    }

    private TrampolineScheduler() {

    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {

        final Action run;
        final Long execTime;
        final int count;

        TimedRunnable(Action run, Long execTime, int count) {
            this.run = run;
            this.execTime = execTime;
            this.count = count;
        }

        @Override
        public int compareTo(TimedRunnable o) {
            // Ties on execTime fall back to count, so actions scheduled for the same time run in
            // the order they were queued.
            int result = execTime.compareTo(o.execTime);
            if (result == 0) {
                return compare(count, o.count);
            }
            return result;
        }
    }

    static final class TrampolineWorker extends Worker implements Disposable {

        /**
         * Incremented on every enqueue to give each action a unique tie-breaker.
         */
        final AtomicInteger sequence = new AtomicInteger();

        final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        @Override
        public Disposable schedule(Action run) {
            return enqueue(run, now());
        }

        private Disposable enqueue(Action run, long execTime) {
            // After dispose, new actions are not queued and get an already-disposed handle.
            // Actions already queued are still drained.
            if (disposables.isDisposed()) {
                return Disposables.disposed();
            }
            final TimedRunnable timed = new TimedRunnable(run, execTime, sequence.incrementAndGet());
            queue.add(timed);

            // The first caller drains the queue; nested calls only enqueue
            if (wip.getAndIncrement() == 0) {
                do {
                    TimedRunnable poll = queue.poll();
                    // poll can be null when a queued action was removed through its handle while
                    // wip still counts it.
                    if (poll != null) {
                        poll.run.call();
                    }
                } while (wip.decrementAndGet() > 0);
                // The drain has already run the action, so an already-disposed handle is returned.
                return Disposables.disposed();
            } else {
                // A nested caller gets a handle whose dispose removes its action from the queue if
                // it has not run yet.
                return Disposables.fromRunnable(new Action() {
                    @Override
                    public void call() {
                        queue.remove(timed);
                    }
                });
            }
        }

        private final CompositeDisposable disposables = new CompositeDisposable();
        private final AtomicInteger wip = new AtomicInteger();

        @Override

        public void dispose() {
            disposables.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposables.isDisposed();
        }
    }
}
