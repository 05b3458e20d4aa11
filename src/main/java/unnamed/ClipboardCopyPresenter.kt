/*
 * Copies a text form of a given item to the system clipboard and reports it through the view. copy
 * picks the text by the item's type, builds a ClipData, and sets the clipboard only when that data
 * has text.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.kk.mvp.base.BasePresenter
import com.kk.mvp.base.CancellableModel
import com.galneren.data.db.Favorite

class ClipboardCopyPresenter(view: ClipboardView) : BasePresenter<ClipboardView, CancellableModel>(view), IClipPresenter {
    /**
     * Looked up once, on first use; if context is null then, it stays null and copy does nothing.
     */
    val clipManager: ClipboardManager? by lazy { context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager }
    override fun onStart() {
        super<BasePresenter>.onStart()
    }

    override fun copy(any: Any) {
        clipManager?.let { clip ->
            val clipData = when (any) {
                is LabelSource -> {
                    val url = any.iconUrl
                    // A MagnetLink copies its own link; any other LabelSource gets iconUrl inside
                    // a magnet URI.
                    if (url != null && !url.isXunLeiLink()) {
                        (any as? MagnetLink)?.let { magnetLink ->
                            ClipData.newPlainText(
                                magnetLink.link, magnetLink.link
                            )
                        }
                            ?: ClipData.newPlainText("magnet:?xt=urn:btih:${any.iconUrl}", "magnet:?xt=urn:btih:${any.iconUrl}")
                    } else {
                        // Reached when iconUrl is null or isXunLeiLink; iconUrl is copied
                        // unchanged.
                        ClipData.newPlainText(any.iconUrl, any.iconUrl)
                    }
                }
                is Favorite -> ClipData.newPlainText(any.url, any.url)
                else -> null
            }
            clipData?.also {
                clipData.getItemAt(0)?.text?.let {
                    clip.setPrimaryClip(clipData)
                    view?.showMessage("已复制:$it")
                }
            }
        }
    }
}
