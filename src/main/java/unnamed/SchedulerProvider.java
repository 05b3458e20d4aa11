/*
 * Hands out one shared executor provider and creates a DefaultExecutorProvider on the first call.
 * The class-level lock makes concurrent first calls share a single instance.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class SchedulerProvider {
    private static ExecutorProvider instance;

    public interface ExecutorProvider {
        ScheduledExecutorService getExecutor();
    }

    public synchronized static ExecutorProvider getInstance() {
        if (instance == null) {
            instance = new DefaultExecutorProvider();
        }
        return instance;
    }

}
