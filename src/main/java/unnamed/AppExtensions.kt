/*
 * Model helpers. getString and getResultEmptyText read strings through the app context.
 * logException prints the stack trace in debug builds and sends it to Crashlytics otherwise.
 * runTask runs work on a new thread and routes its (what, obj) result through the shared
 * taskHandler.
 */
@file:JvmName("AppExtensionsKt")

package unnamed

import android.os.Message
import com.crashlytics.android.Crashlytics
import com.galneren.App
import com.galneren.R
import com.kk.mvp.base.BaseModel
import java.util.ArrayList

/**
 * One dispatcher is shared by every runTask call, so all task results pass through the same
 * handler.
 */
val taskHandler = MessageDispatcher()

private val pendingItems = ArrayList<Any>()

/**
 * Goes through App.context, so models need no Context of their own; the receiver is not read.
 */
fun BaseModel<*>.getString(id: Int): String {
    return App.context.getString(id)
}

fun BaseModel<*>.getResultEmptyText(): String {
    // BtCherriesSearch also passes this same text to its error callback when a search fails.
    return App.context.getString(R.string.c1)
}

/**
 * logException acts only on the Throwable; the empty tag and the receiver do not change what is
 * printed or logged.
 */
fun reportThrowable(report: Throwable) {

    report.logException("", report)
}

// In debug builds the stack trace is printed instead of being sent to Crashlytics.
fun Any.logException(tag: String, e: Throwable) {
    if (App.isDebug()) {
        e.printStackTrace()
        return
    }
    Crashlytics.logException(e)
}

// Runs the task on a new thread and hands its (what, obj) result to the task handler.
fun BaseModel<*>.runTask(backgroundTask: () -> Pair<Int, Any?>, onTaskFinished: (Int, Any?) -> Unit) {
    // Each call starts its own Thread with no pool, so two calls run their tasks at the same time.
    val t = object : Thread() {
        override fun run() {
            super.run()
            // The task must return a Pair whose first element is a Number; anything else
            // throws ClassCastException on this worker thread and the callback never runs.
            val result = backgroundTask() as Pair<*, *>
            val message = Message()
            // A result of (3, list) arrives with what 3 and obj list.
            message.what = (result.first as Number).toInt()
            message.obj = result.second
            // The message and onTaskFinished go to the shared dispatcher together; the callback
            // runs wherever MessageDispatcher delivers it.
            taskHandler.dispatch(message, onTaskFinished)
        }
    }
    t.start()
}
