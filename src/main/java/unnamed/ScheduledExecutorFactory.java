package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Creates {@link ScheduledExecutorService} instances.
 */
public interface ScheduledExecutorFactory {

    /**
     * Returns a new instance of {@link ScheduledExecutorService}.
     * 
     * @param corePoolSize
     *            desired pool size
     * @param threadFactory
     *            instance of {@link ThreadFactory} that supplies the threads
     * @param numTimesExecutorProduced
     *            how many times the factory was called before
     * @return instance of {@link ScheduledExecutorService}
     */
    ScheduledExecutorService create(int corePoolSize, ThreadFactory threadFactory,
            int numTimesExecutorProduced);

}
