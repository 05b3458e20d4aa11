/*
 * Ring queue base that derives a look-ahead limit from its capacity.
 */
package unnamed;

abstract class SpscLookAheadQueue<E> extends AbstractRingQueue<E> {

	protected final int lookAheadLimit;

	private final static Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

	public SpscLookAheadQueue(int capacity) {
		super(capacity);
		// Quarter of capacity, capped by the property or 4096: capacity 1024 gives 256, 65536
		// gives 4096.
		this.lookAheadLimit = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP.intValue());
	}
}
