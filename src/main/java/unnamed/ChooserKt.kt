/*
 * Offers two threading helpers and a bottom-sheet picker for opening a link in another app. async
 * runs work on a new thread, and uiThread posts work to the main looper. showLinkChooser resolves
 * a VIEW intent for the link, drops this app's own activities and adds placeholder entries for two
 * packages named in AppConfig when they do not resolve the link. It then sorts the entries and
 * shows the sheet. Picking a real entry starts that app, and picking a placeholder shows a
 * not-installed dialog.
 */
@file:JvmName("ChooserKt")

package unnamed

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.flipboard.bottomsheet.BottomSheetLayout
import com.flipboard.bottomsheet.commons.IntentPickerSheetView
import com.galneren.R
import com.galneren.common.AppConfig

/**
 * Runs target on a new plain thread. No result or error is passed back to the caller.
 */
fun Any.async(target: () -> Unit) {
    object : Thread() {
        override fun run() {
            // A Thread built without a Runnable does nothing in super.run, so target is the only
            // work. An exception thrown by target ends this thread and is not passed back.
            super.run()
            target()
        }
    }.start()
}

fun Any.uiThread(target: () -> Unit) {
    // Posts target to the main looper, so it runs later on the UI thread and never inline.
    Handler(Looper.getMainLooper()).post(UiRunnable(target))
}

/**
 * Builds a bottom sheet of the apps that can open the link. It does nothing if the sheet has
 * no context.
 */
fun BottomSheetLayout.showLinkChooser(link: String, error: () -> Unit) {
    val bottomSheet = this
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(link)
    // This intent, flag included, is also the base of the intent launched when an entry is picked.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val context = bottomSheet.context
    if (context != null) {
        // Yields one entry for each activity that resolves the VIEW intent for this link.
        val infos = context.packageManager.queryIntentActivities(intent, 0)
        // Each entry keeps its ResolveInfo, its display label and an explicit component built from
        // the activity's package and class name.
        val chooserItems = infos.map { resolveInfo ->
            IntentPickerSheetView.ActivityInfo(resolveInfo, resolveInfo.loadLabel(context.packageManager), ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name))
        }
        // leave out this app itself
        // Entries from this app's own package are left out of the sheet.
        val otherApps = chooserItems.filter { it.resolveInfo.activityInfo.packageName != context.packageName }
        // Copied into a list so that placeholders can be inserted at index 0.
        val collection = otherApps.toMutableList()
        val isMagnetLink = link.isMagnetLink()
        // For magnet links only, a placeholder entry with an empty tag goes in front when the
        // package from getFludPackage does not resolve the link.
        if (isMagnetLink) {
            val hasFlud = infos.any { it.activityInfo.packageName == AppConfig.INSTANCE.fludPackage }
            if (!hasFlud) {
                // The placeholder carries no ResolveInfo and no component, so picking it takes the
                // not-installed branch below.
                val fludItem = IntentPickerSheetView.ActivityInfo(bottomSheet.resources.getDrawable(R.drawable.bh), "Flud")
                fludItem.tag = ""
                collection.add(0, fludItem)
            }
        }
        // The package from getXunleiPackage gets a placeholder the same way, for every link.
        // Because it is inserted later, it sits ahead of the first placeholder before sorting.
        val hasXunlei = infos.any { it.activityInfo.packageName == AppConfig.INSTANCE.xunleiPackage }
        if (!hasXunlei) {
            val xunleiItem = IntentPickerSheetView.ActivityInfo(bottomSheet.resources.getDrawable(R.drawable.bi), "迅雷")
            xunleiItem.tag = ""
            collection.add(0, xunleiItem)
        }

        val sheetView = IntentPickerSheetView(context, "下载", { picked ->
            // A pick with a component launches through the base intent. Any other pick only
            // shows a dialog with its label and a not-installed message.
            if (picked.componentName != null) {
                // Starts the picked activity with an intent built from the base intent above, so
                // the link and flag carry over.
                context.startActivity(picked.getConcreteIntent(intent))
            } else {
                AlertDialog.Builder(context).setMessage(picked.label + " 未安装").setPositiveButton("确定", NoOpClickListener.instance).show()
            }
            // Reached after either branch, so the sheet always closes after a pick.
            bottomSheet.dismissSheet()
        }, collection)
        // Entries tagged "bitqiu" and the two placeholder labels get special ordering. All
        // other entries sort by label text.
        sheetView.setSortMethod { o1, o2 ->
            if (o1.tag != "bitqiu") {
                if (o2.tag == "bitqiu") {
                    return@setSortMethod 0
                }
                if (o1.label != "迅雷") {
                    if (o2.label == "迅雷") {
                        return@setSortMethod 0
                    }
                    if (o1.label == "Flud") {
                        if (o2.label == "迅雷") {
                            return@setSortMethod 0
                        }
                    } else {
                        if (o2.label != "Flud") {
                            return@setSortMethod o1.label.compareTo(o2.label)
                        }
                        if (o1.label == "迅雷") {
                            return@setSortMethod 0
                        }
                    }
                }
            }
            1
        }
        bottomSheet.showWithSheetView(sheetView)
    }
}
