/*
 * Runs disk work on a fixed pool of two threads and posts other work to the Android main thread
 * through a Handler built on first use. isMainThread compares the calling thread with the main
 * looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DiskIoTaskExecutor extends TaskExecutor {
    private final ExecutorService diskIoExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            // Names run arch_disk_io_0, arch_disk_io_1 and so on, from a counter owned by this
            // factory.
            thread.setName(String.format("arch_disk_io_%d", this.threadCounter.getAndIncrement()));
            return thread;
        }
    });
    private final Object lock = new Object();
    private volatile Handler mainHandler;

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.diskIoExecutor.execute(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The second null check inside the lock stops two racing callers from each building a
        // Handler, and volatile lets other threads see the finished one.
        if (this.mainHandler == null) {
            synchronized (this.lock) {
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
