/*
 * Bound to the main looper. dispatch reads what and obj at once and then posts the callback, so
 * later changes to the Message do not reach it.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Hands a background task's result (what, obj) to its callback on the main thread.
 */
class MessageDispatcher : Handler(Looper.getMainLooper()) {

    fun dispatch(message: Message, callback: (Int, Any?) -> Unit) {
        val what = message.what
        val obj = message.obj
        post { callback(what, obj) }
    }
}
