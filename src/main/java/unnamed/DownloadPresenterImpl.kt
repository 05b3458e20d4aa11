/*
 * Carries out the download sheet's actions on a link. copyLink puts the link on the system
 * clipboard, using the link itself as the label, and then tells the view. The hand-off methods
 * build a view intent and pass it to open, which calls their fallback only when no activity
 * matches.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galneren.common.AppConfig
import com.kk.mvp.base.BasePresenter

/**
 * The download sheet's actions: copy, or hand the link to another app by an intent; the view says
 * so when Xunlei is not installed or nothing opens the link.
 */
class DownloadPresenterImpl(view: DownloadView, model: DownloadDataSource) :
    BasePresenter<DownloadView, DownloadDataSource>(view, model), IDownloadPresenter {

    override fun copyLink(link: String) {
        // A null context makes the cast yield null, and the method returns without telling the
        // view.
        val clipManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        clipManager.setPrimaryClip(ClipData.newPlainText(link, link))
        view?.showInfo("已复制:$link")
    }

    /** Xunlei's link activity takes the link as the intent's data. */
    override fun downloadWithXunlei(link: String) {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(AppConfig.INSTANCE.xunleiPackage, AppConfig.INSTANCE.xunleiLinkActivity)) {
            view?.onNotInstalled()
        }
    }

    /** The router's page (its URL carries the link) opens in the browser. */
    override fun pushToRouter(url: String) {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(url))) { view?.showSnackbar("无法打开 $url") }
    }

    /** An aria2 app takes the link as a view intent. */
    override fun pushToAria2(link: String) {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(link))) { view?.showSnackbar("无法打开 $link") }
    }

    private fun open(intent: Intent, notFound: () -> Unit) {
        try {
            // NEW_TASK lets the start succeed when the context is not an activity.
            context?.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            notFound()
        }
    }
}
