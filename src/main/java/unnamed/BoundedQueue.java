/*
 * Abstract queue that passes its capacity unchanged to SpscLookAheadQueue.
 */
package unnamed;

abstract class BoundedQueue<E> extends SpscLookAheadQueue<E> {
    public BoundedQueue(int capacity) {
        super(capacity);
    }
}
