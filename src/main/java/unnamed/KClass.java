/*
 * Marker interface that adds a type parameter to BaseListener and declares no members.
 */
package unnamed;

public interface KClass<T> extends BaseListener {
}
