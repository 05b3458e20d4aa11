/*
 * JvmStatic lets Java call these helpers as static methods. hideView uses GONE, so a hidden view
 * takes no layout space.
 */
package unnamed

import android.view.View

/**
 * Shows and hides views and sets their click action.
 */
object ViewUtils {

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    /** Lays the row out without this view, which has nothing to show. */
    @JvmStatic
    fun adjustLayout(view: View) {
        hideView(view)
    }

    @JvmStatic
    fun setClickAction(view: View, action: (View) -> Unit) {
        // setOnClickListener replaces any earlier click listener on the view.
        view.setOnClickListener { action(it) }
    }
}
