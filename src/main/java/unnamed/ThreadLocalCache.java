/*
 * Hands out one query object per thread: queries are created by createValue and kept in a map from
 * thread id to a weak reference, so a thread reuses its own query until that query is
 * garbage-collected. Every query handed out again first has its leading parameters reset from
 * columnValues. Entries whose references have been cleared are purged each time a new query has to
 * be created.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

abstract class ThreadLocalCache<T, Q extends AbstractQuery<T>> {

    final AbstractDao<T, ?> dao;
    final String tableName;
    final String[] columnValues;

    /**
     * Thread ID to weak reference mapping (thread-safe).
     */
    final Map<Long, WeakReference<Q>> threadCache;

    ThreadLocalCache(AbstractDao<T, ?> dao, String tableName, String[] columnValues) {
        this.dao = dao;
        this.tableName = tableName;
        this.columnValues = columnValues;
        threadCache = new HashMap<>();
    }

    Q obtainReusable(Q query) {
        // The query passed in is reused only on its owner thread; any other thread is sent to
        // obtain for its own copy.
        if (Thread.currentThread() == query.ownerThread) {
            // Copies only the first columnValues.length parameters; any later slots keep whatever
            // was bound before.
            System.arraycopy(columnValues, 0, query.parameters, 0, columnValues.length);
            return query;
        } else {
            return obtain();
        }
    }

    /**
     * Gets a usable query, either by creating a new query or by accessing a cached query for the current thread.
     */
    Q obtain() {
        long threadId = Thread.currentThread().getId();

        // Holding the map's lock across lookup, creation and insert keeps the map consistent when
        // several threads call at once.
        synchronized (threadCache) {
            WeakReference<Q> reference = threadCache.get(threadId);
            Q query = null;
            if (reference != null) {
                query = reference.get();
            }
            // Null either when this thread has no entry yet or when its earlier query has been
            // collected.
            if (query == null) {
                // Purging before each insert stops the map from filling up with entries for
                // threads whose queries are gone.
                purgeStaleEntries();
                query = createValue();
                threadCache.put(threadId, new WeakReference<>(query));
            } else {
                System.arraycopy(columnValues, 0, query.parameters, 0, columnValues.length);
            }
            return query;
        }
    }

    /**
     * Removes the entries whose weak reference has already been cleared.
     */
    void purgeStaleEntries() {
        synchronized (threadCache) {
            Iterator<Map.Entry<Long, WeakReference<Q>>> iterator = threadCache.entrySet().iterator();
            while (iterator.hasNext()) {
                WeakReference<Q> current = iterator.next().getValue();
                if (current.get() == null) {
                    iterator.remove();
                }
            }
        }
    }

    protected abstract Q createValue();
}
