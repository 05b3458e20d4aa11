/*
 * Abstract source of workers; each worker schedules actions, returns a Disposable and by default
 * reports wall-clock milliseconds.
 */
package unnamed;

public abstract class Scheduler {
    public abstract Worker newWorker();

    public abstract static class Worker implements Disposable {
        public abstract Disposable schedule(Action action);

        public long now() {
            return System.currentTimeMillis();
        }
    }

}
