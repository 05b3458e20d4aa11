package unnamed;

/**
 * @param <T> the input class
 * @param <R> the result class
 */
public interface Transformer<T, R> {
    /**
     * Maps one input to one result, and null handling is left to implementations.
     */
    R apply(T input);
}
