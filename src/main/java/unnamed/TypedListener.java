package unnamed;

/**
 * Adds only the type parameter T to BaseListener and declares no methods.
 */
public interface TypedListener<T> extends BaseListener {
}
