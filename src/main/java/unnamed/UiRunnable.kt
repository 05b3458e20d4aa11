/*
 * Adapts a Kotlin function to Runnable so it can be posted to a Handler.
 */
package unnamed

/**
 * Runs target where it is posted (ChooserKt.uiThread posts it to the main looper).
 */
class UiRunnable(private val target: () -> Unit) : Runnable {

    override fun run() {
        target()
    }
}
