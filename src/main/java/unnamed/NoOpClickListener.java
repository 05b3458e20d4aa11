/*
 * Dialog click listener that ignores every click, for wherever a listener is required.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	/**
	 * A single shared instance is enough because the listener holds no state.
	 */
	public static final NoOpClickListener instance = new NoOpClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// no operation!
	}
}
