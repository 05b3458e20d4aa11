/*
 * Subclasses implement onSizeChanged along with whatever SizeListener requires.
 */
package unnamed;

public abstract class ResizeListener extends SizeListener {

	/**
	 * Adds a size-change callback on top of SizeListener.
	 */
	public abstract void onSizeChanged(int size);
}
