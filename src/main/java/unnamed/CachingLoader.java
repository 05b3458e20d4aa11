/*
 * Serves a value from a subclass-defined cache; on a miss it asks the wrapped loader or, when none
 * is wrapped, the creator, then writes the result back, all under the instance lock.
 */
package unnamed;

import android.content.Context;

public abstract class CachingLoader<T> implements ContextLoader<T>
{
    private final ContextLoader<T> delegate;

    public CachingLoader(ContextLoader<T> delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final synchronized T load(Context context, ValueLoader<T> creator) throws Exception
    {
        T value = readCache(context);

        if (value == null)
        {
            value = delegate != null
                    ? delegate.load(context, creator)
                    : creator.load(context);

            storeValue(context, value);
        }

        return value;
    }

    private void storeValue(Context context, T value)
    {
        if (value == null)
        {
            // Rejecting null keeps the cache consistent, because readCache returning null is
            // treated as a miss.
            throw new NullPointerException();
        }

        writeCache(context, value);
    }

    protected abstract T readCache(Context context);

    protected abstract void writeCache(Context context, T value);
}
