package unnamed;

import javax.annotation.Nullable;

/**
 * Node of a circular doubly linked list over an 8192-byte array; the readable bytes are data[pos,
 * limit).
 */
final class BufferSegment {
	final byte[] data;
	int pos;
	int limit;
	/**
	 * writeTo accepts a sink only when this is true. Shared copies get false, and fresh segments
	 * and deep copies get true.
	 */
	boolean owner;
	boolean readOnly;
	BufferSegment prev;
	BufferSegment next;

	BufferSegment() {
		this.data = new byte[8192];
		this.owner = true;
	}

	BufferSegment(byte[] data,
	              int pos,
	              int limit,
	              boolean readOnly,
	              boolean owner) {
		this.data = data;
		this.pos = pos;
		this.limit = limit;
		this.readOnly = readOnly;
		this.owner = owner;
	}

	BufferSegment sharedCopy() {
		// Both segments now reference one array, so this one is marked readOnly and the copy can
		// never be written into.
		readOnly = true;
		return new BufferSegment(data, pos, limit, true, false);
	}

	BufferSegment deepCopy() {
		return new BufferSegment(data.clone(), pos, limit, false, true);
	}

	@Nullable
	public BufferSegment pop() {
		// Returns the predecessor, or null when this was the only segment in the ring.
		BufferSegment result = prev == this ? null : prev;
		next.prev = prev;
		prev.next = next;
		prev = null;
		next = null;
		return result;
	}

	public BufferSegment push(BufferSegment segment) {
		segment.next = this;
		segment.prev = prev;
		segment.prev.next = segment;
		prev = segment;
		return segment;
	}

	public BufferSegment split(int byteCount) {
		// byteCount runs from 1 to the readable size.
		if (byteCount <= 0 || byteCount > (this.limit - pos)) {
			throw new IllegalArgumentException();
		}
		BufferSegment prefix;
		// Large splits share the array, small ones are copied into a pooled segment.
		if (byteCount >= 1024) {
			prefix = sharedCopy();
		} else {
			prefix = SegmentPool.take();
			System.arraycopy(data, pos, prefix.data, 0, byteCount);
		}
		// The new segment holds the first byteCount bytes and this one keeps the rest. For example,
		// pos 0, limit 3000, split 1000 gives this.pos = 1000.
		prefix.limit = prefix.pos + byteCount;
		this.pos += byteCount;
		// Inserts the new segment directly after this one.
		next.push(prefix);
		return prefix;
	}

	public void compact() {
		if (next == this) throw new IllegalStateException();
		if (!next.owner) return;
		int byteCount = this.limit - this.pos;
		// Free room is the tail space plus the consumed prefix when the array may be shifted. For
		// example, next.pos 100, next.limit 8000, writable: 192 + 100 = 292.
		int availableByteCount = 8192 - next.limit
				+ (next.readOnly ? 0 : next.pos);
		if (byteCount > availableByteCount) return;
		this.writeTo(next, byteCount);
		this.pop();
		// Once its bytes are in next, this segment is unlinked and returned to the pool.
		SegmentPool.recycle(this);
	}

	public void writeTo(BufferSegment sink, int byteCount) {
		if (!sink.owner) throw new IllegalArgumentException();
		if (sink.limit + byteCount > 8192) {
			// We can't fit byteCount bytes at the sink's current position. Shift sink first.
			if (sink.readOnly) throw new IllegalArgumentException();
			if (sink.limit + byteCount - sink.pos > 8192) {
				throw new IllegalArgumentException();
			}
			// Shifts the unread bytes to index 0 so the new bytes fit after them.
			System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
			sink.limit -= sink.pos;
			sink.pos = 0;
		}

		System.arraycopy(data, pos, sink.data, sink.limit, byteCount);
		sink.limit += byteCount;
		pos += byteCount;
	}
}
