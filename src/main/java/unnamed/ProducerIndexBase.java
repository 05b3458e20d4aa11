/*
 * P_INDEX_OFFSET holds the offset that UnsafeAccess.addressOf finds for the field named
 * producerIndex, so renaming that field breaks the lookup.
 */
package unnamed;

abstract class ProducerIndexBase<E> extends BoundedQueue<E> {
    protected static final long P_INDEX_OFFSET = UnsafeAccess.addressOf(ProducerIndexBase.class, "producerIndex");
    protected long producerIndex;

    public ProducerIndexBase(int capacity) {
        super(capacity);
    }
}
