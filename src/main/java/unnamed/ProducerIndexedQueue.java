/*
 * Holds a queue's producer index in a volatile field. The index is read with a volatile load and
 * written with an ordered Unsafe store at a field offset computed once.
 */
package unnamed;

abstract class ProducerIndexedQueue<E> extends BaseQueueStorage<E> {
    protected static final long producerIndexOffset = UnsafeAccess.fieldOffset(ProducerIndexedQueue.class, "producerIndex");
    private volatile long producerIndex;

    public ProducerIndexedQueue(int capacity) {
        super(capacity);
    }

    protected final long getProducerIndex() {
        return this.producerIndex;
    }

    protected final void setProducerIndexOrdered(long index) {
        UnsafeAccess.unsafe.putOrderedLong(this, producerIndexOffset, index);
    }
}
