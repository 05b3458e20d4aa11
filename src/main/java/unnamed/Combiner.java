/*
 * Combines two values of possibly different types into one result.
 */
package unnamed;

public interface Combiner<T1, T2, R> {
    R apply(T1 first, T2 second);
}
