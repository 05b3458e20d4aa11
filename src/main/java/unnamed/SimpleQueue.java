/*
 * Package-private BaseQueue subclass that adds no members of its own.
 */
package unnamed;

class SimpleQueue extends BaseQueue {
}
