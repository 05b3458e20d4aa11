/*
 * Callback receiving the new width and height when a size changes.
 */
package unnamed;

public interface SizeChangeListener {
	void onSizeChanged(int w, int h);
}
