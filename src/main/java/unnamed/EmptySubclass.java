/*
 * Declares a final subclass of EmptyBase that adds no members.
 */
package unnamed;

public final class EmptySubclass extends EmptyBase {
}
