/*
 * Wraps another stream and, once mark is called, caps reads, skips and available at that mark's
 * read limit until reset lifts the cap. remainingLimit holds the bytes still allowed, or
 * Integer.MIN_VALUE for no cap. clampToLimit shrinks each request and consumeLimit subtracts what
 * was actually taken. At zero, reads and skips return -1 as at end of stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Limits reading to the read limit passed to {@link #mark(int)} until {@link #reset()} is called.
 */
public class LimitedInputStream extends FilterInputStream {

	private int remainingLimit;

	public LimitedInputStream(InputStream in) {
		super(in);
		remainingLimit = Integer.MIN_VALUE;
	}

	@Override
	public void mark(int readLimit) {
		super.mark(readLimit);

		remainingLimit = readLimit;
	}

	@Override
	public int read() throws IOException {
		long newRealReadLimit = clampToLimit(1L);

		if (newRealReadLimit == -1L) return -1;

		int b = super.read();

		consumeLimit(1L);

		return b;
	}

	@Override
	public int read(byte b[], int off, int len) throws IOException {
		// Example: with 10 bytes remaining and len 64, at most 10 bytes are requested.
		int newRealReadLimit = (int) clampToLimit(len);

		if (newRealReadLimit == -1) return -1;

		int c = super.read(b, off, newRealReadLimit);

		// A -1 from the wrapped stream leaves the remaining count unchanged.
		consumeLimit(c);

		return c;
	}

	@Override
	public void reset() throws IOException {
		super.reset();

		remainingLimit = Integer.MIN_VALUE;
	}

	@Override
	public long skip(long n) throws IOException {
		long newRealReadLimit = clampToLimit(n);

		if (newRealReadLimit == -1L) return -1L;

		long c = super.skip(newRealReadLimit);

		consumeLimit(c);

		return c;
	}

	@Override
	public int available() throws IOException {
		int originAvailable = super.available();

		if (remainingLimit == Integer.MIN_VALUE) {
			return originAvailable;
		} else {
			return Math.min(remainingLimit, originAvailable);
		}
	}

	private long clampToLimit(long readAmount) {
		// Zero must be checked first, since it marks an exhausted limit rather than no limit.
		if (remainingLimit == 0) return -1L;

		if (remainingLimit == Integer.MIN_VALUE) return readAmount;

		if (readAmount > remainingLimit) return remainingLimit;

		return readAmount;
	}

	private void consumeLimit(long amount) {
		if (remainingLimit == Integer.MIN_VALUE || amount == -1L) return;

		remainingLimit -= amount;
	}
}
