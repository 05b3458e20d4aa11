package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs processing in the background.
 *
 */
public class BackgroundExecutor {
    /**
     * Listener for getting the result of a background computation.
     */
    public interface ResultListener<T> {
        /**
         * Called with result of computation. Will be called on the same Thread as the one that called
         * {@link #submit(Callable, ResultListener)}.
         */
        void onResult(T result);
    }

    private final String threadName;
    private final int priority;
    private final int idleTimeoutMillis;
    private final Object lock = new Object();

    /**
     * Message 1 runs a submitted runnable and then schedules an idle check, while message 0 is
     * that idle check and may stop the thread.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    runAndScheduleQuit((Runnable) message.obj);
                    return true;
                case 0:
                    quitIfIdle();
                    return true;
                default:
                    return true;
            }
        }
    };
    private int startCount;
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * @param threadName        name of the thread that will run the submitted computation
     * @param priority          priority of the thread
     * @param idleTimeoutMillis number of millis to wait without new computation before the tread
     *                          handling the work is stopped.
     */
    public BackgroundExecutor(String threadName, int priority, int idleTimeoutMillis) {
        this.threadName = threadName;
        this.priority = priority;
        this.idleTimeoutMillis = idleTimeoutMillis;
        startCount = 0;
    }

    /**
     * Submits a runnable to be run in the background.
     */
    private void enqueue(Runnable runnable) {
        synchronized (lock) {
            // The thread starts on first use and is started again after an idle quit; startCount
            // counts these starts.
            if (handlerThread == null) {
                handlerThread = new HandlerThread(threadName, priority);
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper(), callback);
                startCount++;
            }
            // A pending idle check is dropped so that queued work cannot be followed by a quit
            // before it runs.
            handler.removeMessages(0);
            handler.sendMessage(handler.obtainMessage(1, runnable));
        }
    }

    /**
     * Submits a callable to be run in the background. Result will be delivered to a ResultListener.
     */
    public <T> void submit(final Callable<T> callable, final ResultListener<T> listener) {
        // The handler binds to the calling thread's Looper, so submit has to be called from a
        // thread that has one.
        final Handler callbackHandler = new Handler();
        enqueue(new Runnable() {
            @Override
            public void run() {
                T result = null;
                // Exceptions from the callable are swallowed, and the listener then receives null.
                try {
                    result = callable.call();
                } catch (Exception e) {
                }
                final T finalResult = result;
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(finalResult);
                    }
                });
            }
        });
    }

    /**
     * Submits a callable to be run in the background and waits for its result.
     *
     * @param callable to be run in the background.
     * @param timeout  to wait for the result.
     * @return result of the callable if the callable returned before the timeout expired.
     * @throws InterruptedException if the timeout expired before the result was ready
     */
    public <T> T callWithTimeout(final Callable<T> callable, final int timeout)
        throws InterruptedException {
        // This is a lock local to the call, separate from the field lock that guards the thread.
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicBoolean pending = new AtomicBoolean(true);
        enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                }
                lock.lock();
                try {
                    pending.set(false);
                    condition.signal();
                } finally {
                    lock.unlock();
                }
            }
        });

        lock.lock();
        try {
            // The work may already be finished before waiting begins, and checking first avoids
            // waiting for a signal that was already sent.
            if (!pending.get()) {
                return result.get();
            }
            // For example, a timeout of 200 ms becomes 200,000,000 ns.
            long timeoutLeft = TimeUnit.MILLISECONDS.toNanos(timeout);
            do {
                try {
                    // Interrupts do not end the wait, and the loop continues until the result
                    // arrives or the time runs out.
                    timeoutLeft = condition.awaitNanos(timeoutLeft);
                } catch (InterruptedException ex) {
                    // Ignore.
                }
                if (!pending.get()) {
                    return result.get();
                }
            } while (timeoutLeft > 0);
        } finally {
            lock.unlock();
        }
        // On timeout the callable keeps running on the background thread, and its result is
        // discarded.
        throw new InterruptedException("timeout");
    }

    /**
     * Each finished runnable pushes the idle check idleTimeoutMillis further out, so the thread
     * stops only after that long without new work.
     */
    void runAndScheduleQuit(Runnable runnable) {
        runnable.run();
        synchronized (lock) {
            handler.removeMessages(0);
            handler.sendMessageDelayed(handler.obtainMessage(0), idleTimeoutMillis);
        }
    }

    void quitIfIdle() {
        synchronized (lock) {
            // Runs on the handler thread itself, and keeps the thread alive if more runnables are
            // queued.
            if (handler.hasMessages(1)) {
                return;
            }
            handlerThread.quit();
            // Clearing both fields makes the next enqueue start a new thread.
            handlerThread = null;
            handler = null;
        }
    }
}
