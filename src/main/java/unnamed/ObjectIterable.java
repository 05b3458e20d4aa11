package unnamed;

import java.util.Iterator;

/**
 * Exposes only iterator(), so implementations need not be a java.lang.Iterable.
 */
public interface ObjectIterable<T> {

    /**
     * Returns an Iterator.
     */
    Iterator<T> iterator();
}
