package unnamed;

import android.content.Context;

/**
 * A loader that produces a value from a {@link Context}.
 */
public interface ValueLoader<T> {

    /**
     * May throw any Exception, so callers must handle failure.
     */
    public T load(Context context) throws Exception;
}
