package unnamed;

import javax.annotation.Nullable;

// Lock the class to make concurrent reads and writes safe.
final class SegmentPool {
    /** The maximum number of bytes to pool. */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /** Singly-linked list of segments. */
    @Nullable static BufferSegment head;
    static long byteCount;

    private SegmentPool() {
    }

    /**
     * Pops the most recently recycled segment, since the list is linked through prev; the
     * empty-pool fallback allocates outside the lock.
     */
    static BufferSegment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                BufferSegment result = head;
                head = result.prev;
                result.prev = null;
                byteCount -= 8192L;
                return result;
            }
        }
        return new BufferSegment(); // Pool is empty.
    }

    static void recycle(BufferSegment segment) {
        // Only a segment that is not linked into any list may be pooled.
        if (segment.prev != null || segment.next != null) throw new IllegalArgumentException();
        if (segment.readOnly)
            return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            // Each segment counts as 8192 bytes, so the 64 KiB cap holds at most 8 segments.
            if (byteCount + 8192L > MAX_SIZE) return; // Pool is full.
            byteCount += 8192L;
            segment.prev = head;
            // Reset so a reused segment starts out empty.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }
}
