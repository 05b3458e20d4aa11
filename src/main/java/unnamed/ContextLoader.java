package unnamed;

import android.content.Context;

/**
 * Loads a value with the given context.
 *
 * @param <T> type of the loaded value
 */
public interface ContextLoader<T> {
    /**
     * Implementations may throw, and the caller must handle any exception.
     */
    T load(Context context, ValueLoader<T> loader) throws Exception;
}
