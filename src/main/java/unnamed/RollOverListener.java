/*
 * Single-method callback that receives a string on each roll-over.
 */
package unnamed;

public interface RollOverListener {
	void onRollOver(String hex);
}
