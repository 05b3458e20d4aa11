/*
 * Snackbar.make searches up from the given view for a suitable parent, so any view attached to the
 * screen can be passed.
 */
package unnamed

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows a short message in a snackbar on the given view, for the screen (owner) that asks.
 */
object SnackbarHelper {

    @JvmStatic
    fun show(owner: Any, view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
