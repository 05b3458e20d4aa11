/*
 * A single-producer, single-consumer queue of non-null elements that grows by chaining arrays.
 * Only the producer calls offer, which writes producerBuffer, producerIndex and producerLimit.
 * Only the consumer calls poll or peek, which write consumerBuffer and consumerIndex. When the
 * current array is full, offer allocates an array of the same size, links it from the old array's
 * extra last slot, and leaves jumpMarker in the old slot so the consumer follows the link. Only
 * offer, poll, peek, size, isEmpty and clear work; the other Queue methods throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class LinkedSpscQueue<T> implements Queue<T> {
    /**
     * Sentinel in a slot that tells the consumer the element at this index is in the array linked
     * from the last slot.
     */
    private static final Object jumpMarker = new Object();
    final static int maxLookAheadStep;

    static {
        // Upper bound on how far ahead offer probes for a free slot, read once from a system
        // property with a default of 4096.
        maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    }

    int producerMask;
    int consumerMask;
    AtomicReferenceArray<Object> consumerBuffer;
    AtomicReferenceArray<Object> producerBuffer;
    long producerLimit;
    int lookAheadStep;
    final AtomicLong producerIndex;
    final AtomicLong consumerIndex;

    public LinkedSpscQueue(int length) {
        final int initialCapacity = PowerOfTwoUtil.nextPowerOfTwo(Math.max(8, length));
        // The extra slot at index initialCapacity holds the link to the next array, outside the
        // range 0..mask that maskIndex can produce. With a capacity of 8 this gives 9 slots, mask
        // 7, producerLimit 6 and lookAheadStep 2.
        int buffSize = initialCapacity + 1;
        int mask = initialCapacity - 1;
        this.producerIndex = new AtomicLong();
        this.consumerIndex = new AtomicLong();

        AtomicReferenceArray localBuffer = new AtomicReferenceArray(buffSize);
        this.producerBuffer = localBuffer;
        this.producerMask = mask;
        this.setLookAheadStep(initialCapacity);
        this.consumerBuffer = localBuffer;
        this.consumerMask = mask;
        // Below producerLimit, offer writes without probing any slot; with capacity 8, indexes 0
        // to 5 go straight in.
        this.producerLimit = mask - 1L;
        this.setProducerIndex(0L);
    }

    @Override
    public boolean offer(T e) {
        if (null == e) {
            throw new NullPointerException();
        } else {
            AtomicReferenceArray a = this.producerBuffer;
            long index = this.getProducerIndexPlain();
            int mask = this.producerMask;
            int offset = maskIndex(index, mask);

            if (index < this.producerLimit) {
                return this.appendElement(a, e, index, offset);
            } else {
                // If the slot lookAheadStep ahead is empty, the consumer has passed it, and since
                // it drains in order, every slot up to it is free. With capacity 8, step 2 and
                // index 6, the probe reads slot 0; if that slot is empty, the limit becomes 7.
                long lookAheadElementOffset = index + this.lookAheadStep;
                if (null == lvElement(a, maskIndex(lookAheadElementOffset, mask))) {
                    this.producerLimit = lookAheadElementOffset - 1L;
                    return this.appendElement(a, e, index, offset);
                } else if (null == lvElement(a, maskIndex(index + 1L, mask))) {
                    return this.appendElement(a, e, index, offset);
                } else {
                    this.resize(a, index, offset, e, mask);
                    return true;
                }
            }
        }
    }

    private boolean appendElement(AtomicReferenceArray<Object> a, T e, long index, int offset) {
        // poll decides emptiness from the slot content, not from the index, so poll sees the
        // element only once lazySetElement stores it.
        this.setProducerIndex(index + 1L);
        lazySetElement(a, offset, e);
        return true;
    }

    private void resize(AtomicReferenceArray<Object> a, long index, int offset, T e, long mask) {
        int capacity = a.length();
        // Same length as the old array, so producerMask and consumerMask still fit; pollFromNext
        // never changes the consumer mask.
        AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray(capacity);
        this.producerBuffer = newBuffer;
        // Example: capacity 8 (mask 7) at index 6 gives a new limit of 6 + 7 - 1 = 12.
        this.producerLimit = index + mask - 1L;
        this.setProducerIndex(index + 1L);
        // The element goes to the same offset in the new array, which is where the consumer looks
        // after following the link.
        lazySetElement(newBuffer, offset, e);
        this.linkBuffers(a, newBuffer);
        // jumpMarker is stored after the link, and lazySet stores keep their order, so a consumer
        // that sees the marker can already read the link.
        lazySetElement(a, offset, jumpMarker);
    }

    private void linkBuffers(AtomicReferenceArray<Object> a, AtomicReferenceArray<Object> b) {
        int capacity = a.length();
        lazySetElement(a, identity(capacity - 1), b);
    }

    private AtomicReferenceArray<Object> nextBuffer(AtomicReferenceArray<Object> a) {
        int capacity = a.length();
        return (AtomicReferenceArray) lvElement(a, identity(capacity - 1));
    }

    @Override
    public T poll() {
        AtomicReferenceArray<Object> a = this.consumerBuffer;
        long index = this.getConsumerIndexPlain();
        int mask = this.consumerMask;
        int offset = maskIndex(index, mask);
        Object e = lvElement(a, offset);
        // On jumpMarker, the consumer moves to the linked array and reads the same index there; a
        // plain null means the queue is empty.
        boolean isNextBuffer = e == jumpMarker;
        if (null == e || isNextBuffer) {
            return isNextBuffer ? this.pollFromNext(this.nextBuffer(a), index, mask) : null;
        } else {
            this.setConsumerIndex(index + 1L);

            // Clearing the slot lets the producer's probes see it as free again.
            lazySetElement(a, offset, null);
            return (T) e;
        }
    }

    private T pollFromNext(AtomicReferenceArray<Object> curr, long index, int mask) {
        // The switch is permanent even if the slot in the new array is still empty; the old array
        // is never read again.
        this.consumerBuffer = curr;
        int offset = maskIndex(index, mask);
        Object n = lvElement(curr, offset);
        if (null == n) {
            return null;
        } else {
            this.setConsumerIndex(index + 1L);
            lazySetElement(curr, offset, null);
            return (T) n;
        }
    }

    @Override
    public T peek() {
        AtomicReferenceArray<Object> a = this.consumerBuffer;
        long index = this.getConsumerIndexPlain();
        int mask = this.consumerMask;
        int offset = maskIndex(index, mask);
        Object e = lvElement(a, offset);
        boolean isNextBuffer = e == jumpMarker;

        // Returns null when empty. Because it may also switch consumerBuffer to the next array,
        // peek must run on the consumer's thread only.
        return isNextBuffer ? this.peekFromNext(this.nextBuffer(a), index, mask) : (T) e;
    }

    @Override
    public int size() {
        long after = getConsumerIndex();
        long size;
        // Retries until consumerIndex is unchanged across the read of producerIndex, so both
        // values come from one moment. Example: producer 10 and consumer 4 give 6. The result may
        // already be stale when it is returned.
        while (true) {
            long before = after;
            final long currentProducerIndex = getProducerIndex();
            after = getConsumerIndex();
            if (before == after) {
                size = currentProducerIndex - after;
                break;
            }
        }
        return (int) size;
    }

    @Override
    public boolean isEmpty() {
        // Compares indexes, so an element whose index has been published but whose slot is not yet
        // stored already counts as present.
        return getProducerIndex() == getConsumerIndex();
    }

    @Override
    public void clear() {
        // Keeps going while isEmpty is false even when poll returns null, because the producer may
        // have advanced its index before storing the element.
        while (this.poll() != null || !this.isEmpty()) {
        }
    }

    private T peekFromNext(AtomicReferenceArray<Object> curr, long index, int mask) {
        this.consumerBuffer = curr;
        int offset = maskIndex(index, mask);
        Object n = lvElement(curr, offset);
        return (T) n;
    }

    private void setLookAheadStep(int capacity) {
        // Example: capacity 8 gives a step of 2; capacity 65536 is capped at the 4096 default.
        this.lookAheadStep = Math.min(capacity / 4, maxLookAheadStep);
    }

    private long getProducerIndex() {
        return producerIndex.get();
    }

    private long getConsumerIndex() {
        return consumerIndex.get();
    }

    private long getProducerIndexPlain() {
        return producerIndex.get();
    }

    private long getConsumerIndexPlain() {
        return consumerIndex.get();
    }

    private void setProducerIndex(long v) {
        producerIndex.lazySet(v);
    }

    private void setConsumerIndex(long v) {
        consumerIndex.lazySet(v);
    }

    private static int maskIndex(long index, int mask) {
        // Example: index 13 with mask 7 gives slot 5; this works because the capacity is a power
        // of two.
        return identity((int) index & mask);
    }

    private static int identity(int x) {
        return x;
    }

    private static void lazySetElement(AtomicReferenceArray<Object> buffer, int index, Object e) {
        buffer.lazySet(index, e);
    }

    private static <E> Object lvElement(AtomicReferenceArray<Object> buffer, int index) {
        return buffer.get(index);
    }

    @Override
    public Iterator<T> iterator() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public <E> E[] toArray(E[] a) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean add(T t) {
        throw new UnsupportedOperationException();
    }

    @Override
    public T remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public T element() {
        throw new UnsupportedOperationException();
    }
}
