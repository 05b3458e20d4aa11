/*
 * Abstract subclass of SpscArrayQueue whose constructor only passes the capacity up.
 */
package unnamed;

abstract class SpscQueueBase<E> extends SpscArrayQueue<E> {
    public SpscQueueBase(int capacity) {
        super(capacity);
    }
}
