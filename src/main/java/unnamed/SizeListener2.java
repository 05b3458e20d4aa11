package unnamed;

public interface SizeListener2 extends SizeListener {

	/**
	 * Adds a size-change callback on top of SizeListener.
	 */
	void onSizeChanged(int size);
}
