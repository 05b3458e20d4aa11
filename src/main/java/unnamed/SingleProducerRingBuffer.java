package unnamed;

/**
 * A Single-Producer-Single-Consumer based on a {@link RingBufferBase}.
 */
public final class SingleProducerRingBuffer<E> extends RingBufferBase<E>
{

    /**
     * @param size the capacity of this RingBufferBase
     */
    public SingleProducerRingBuffer(int size)
    {
        super(size);
    }

    @Override
    public boolean offer(final E e)
    {
        // Null is rejected because an empty slot is what marks free space.
        if (null == e)
        {
            throw new NullPointerException("null elements not allowed");
        }

        final E[] buffer = this.buffer;
        final long index = this.producerIndex;
        final long offset = calcOffset(index);
        // A slot still occupied at the producer index means the buffer is full. Nothing is stored
        // and false is returned.
        if (loadElement(buffer, offset) != null)
        {
            return false;
        }

        // The element is written before the index is published, so a reader that sees the new
        // index also sees the element.
        storeElement(buffer, offset, e);
        storeProducerIndex(index + 1); // ordered store -> atomic and ordered for size()

        return true;
    }

    @Override
    public E poll()
    {
        final long index = consumerIndex;
        final long offset = calcOffset(index);
        final E[] buffer = this.buffer;

        /*
         * If we can't see the next available element we can't poll
         */
        E e = loadElement(buffer, offset);
        // A null slot means the producer hasn't published yet, so the queue is treated as empty.
        if (null == e)
        {
            return null;
        }

        // The slot is cleared before the index advances, so the producer can reuse it.
        storeElement(buffer, offset, null);
        storeConsumerIndex(index + 1); // ordered store -> atomic and ordered for size()

        return e;
    }

    @Override
    public E peek()
    {
        return loadElement(calcOffset(consumerIndex));
    }

    /**
     * This method's accuracy is subject to concurrent modifications happening
     * as the size is calculated.
     *
     * @return the number of elements in this queue, between 0 and the capacity of this queue
     */
    @Override
    public int size()
    {
        // This is racy in the sense that depending on the consumer's laziness
        // we might see a progressed consumer index (if a store is delayed).
        long after = loadConsumerIndex();
        long currentProducerIndex;
        // Retry until the consumer index is the same before and after the producer read. That
        // makes the difference a consistent snapshot.
        while (true)
        {
            // Read consumer index first
            final long before = after;
            // Read the producer index
            currentProducerIndex = loadProducerIndex();
            // Reloading the consumer index
            after = loadConsumerIndex();
            // the observed index did not change -> success
            if (before == after)
            {
                break;
            }
        }

        return (int) (currentProducerIndex - after);
    }

    @Override
    public boolean isEmpty()
    {
        // Two separate volatile reads, so the result can be stale under concurrent offer or poll.
        return loadProducerIndex() == loadConsumerIndex();
    }

    private void storeProducerIndex(long index)
    {
        UnsafeAccess.UNSAFE.putOrderedLong(this, PRODUCER_INDEX_OFFSET, index);
    }

    private void storeConsumerIndex(long index)
    {
        UnsafeAccess.UNSAFE.putOrderedLong(this, CONSUMER_INDEX_OFFSET, index);
    }

    private long loadProducerIndex()
    {
        // Ordered ~= volatile read.
        return UnsafeAccess.UNSAFE.getLongVolatile(this, PRODUCER_INDEX_OFFSET);
    }

    private long loadConsumerIndex()
    {
        // Ordered ~= volatile read.
        return UnsafeAccess.UNSAFE.getLongVolatile(this, CONSUMER_INDEX_OFFSET);
    }
}
