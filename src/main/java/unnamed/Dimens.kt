@file:JvmName("Dimens")

package unnamed

import android.content.res.Resources

/**
 * This many dp in pixels, at the screen's density.
 */
@get:JvmName("dp")
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
