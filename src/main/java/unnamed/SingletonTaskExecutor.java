/*
 * A single process-wide TaskExecutor that forwards every call to a delegate, which starts as a
 * DiskIoTaskExecutor. getInstance uses double-checked locking on a volatile field so that only one
 * instance is created. The two static Executors adapt the singleton to
 * java.util.concurrent.Executor, routing execute to postToMainThread or executeOnDiskIO.
 */
package unnamed;

import java.util.concurrent.Executor;

public class SingletonTaskExecutor extends TaskExecutor {
    private static volatile SingletonTaskExecutor instance;
    private TaskExecutor defaultExecutor = new DiskIoTaskExecutor();
    private TaskExecutor delegate = defaultExecutor;

    private SingletonTaskExecutor() {
    }

    public static SingletonTaskExecutor getInstance() {
        // Lock-free fast path; the volatile field guarantees that a non-null instance seen here is
        // fully constructed.
        if (instance != null) {
            return instance;
        } else {
            synchronized (SingletonTaskExecutor.class) {
                // Checked again under the lock, because another thread may have created the
                // instance since the first check.
                if (instance == null) {
                    instance = new SingletonTaskExecutor();
                }
                return instance;
            }
        }
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    private static final Executor mainThreadExecutor = new Executor(){
        @Override
        public void execute(Runnable command) {
            getInstance().postToMainThread(command);
        }
    };
    private static final Executor diskIoExecutor =  new Executor(){
        @Override
        public void execute(Runnable command) {
            getInstance().executeOnDiskIO(command);
        }
    };
}
