/*
 * Runs a paged keyword search against a web source and turns each result item on the page into a
 * MagnetLink. The Retrofit call is queued asynchronously and registered with addRequest. When a
 * body arrives, parsing runs through runTask and returns a Pair tagged errorCode or successCode
 * with its payload. The completion lambda then sends that payload to the success or the error
 * callback, depending on the tag.
 */
package unnamed

import com.kk.mvp.base.BaseModel
import com.kk.mvp.base.PresenterLifecycle
import com.kk.mvp.base.RequestCallback
import com.galneren.data.server.BthubService
import org.jsoup.Jsoup
import java.io.IOException

class BthubSearch :
    BaseModel<PresenterLifecycle>(),
    SearchModel {
    val errorMessage = "搜索源发生错误, 请重试或选择其他源"
    /**
     * Created on first access and then reused by every later search of this instance.
     */
    val service: BthubService by lazy { RetrofitConfig.create(BthubService::class.java, "http://bthub.io") }
    val errorCode = 1
    val successCode = 2
    /**
     * page is passed through to the service; pageSize is not sent.
     */
    override fun search(key: String, success: (List<LabelSource>?) -> Unit, error: ((String?) -> Unit)?, page: Int, pageSize: Int?) {
        val call = service.search(key, page)
        call.enqueue(object : RequestCallback<String>() {
            override fun onSuccess(body: String?) {
                // A null response body invokes neither callback.
                body?.let { homePage ->
                    this@BthubSearch.runTask({
                        try {
                            val doc = try {
                                Jsoup.parse(homePage)
                            } catch (e: IOException) {
                                return@runTask Pair(errorCode, errorMessage)
                            }
                            if (doc == null) {
                                return@runTask Pair(errorCode, errorMessage)
                            }
                            val btItems = doc.getElementsByClass("bt-item")
                            // A page without result items counts as a successful empty search, not
                            // an error.
                            if (btItems.size == 0) {
                                return@runTask Pair(successCode, ArrayList<LabelSource>())
                            }
                            val result = ArrayList<MagnetLink>()
                            for (btItem in btItems) {
                                // Title and link both come from the first anchor of the item's
                                // first div. An item without one throws, and the outer catch turns
                                // that into an error result.
                                val elem = btItem.select("div").first().select("a").first()
                                val title = elem.text()
                                val magnet = btItem.select("div").first().select("a").first().attr("href")
                                // drops the fixed-length label in front of the size value
                                val size = btItem.getElementsByClass("status").select("li").first().text().substring(6)
                                // The info hash is the first run of 40 hex digits in the href. One
                                // item without it fails the whole page instead of being skipped.
                                val hash = Regex("[0-9a-fA-F]{40}").find(magnet)?.value ?: return@runTask Pair(errorCode, errorMessage)
                                result.add(MagnetLink(hash, magnet, title, size))
                            }
                            Pair(successCode, result)
                        } catch (e: Exception) {
                            // Any parse failure lands here, including a missing element or a
                            // status text shorter than six characters. It reports the source's
                            // empty-result text, not the exception message.
                            logException("bthub", e)
                            Pair(errorCode, this@BthubSearch.getResultEmptyText())
                        }
                    }, { code, t ->
                        if (code == successCode) {
                            // The safe cast yields null when the payload is not a list, so success
                            // can receive null.
                            @Suppress("UNCHECKED_CAST") success(t as? List<LabelSource>)
                        }
                        if (code == errorCode) {
                            error?.invoke(t as? String)
                        }
                    })
                }
            }

            override fun showError(errorMsg: String?, canceled: Boolean) {
                // Request-level failures pass errorMsg through unchanged; canceled is not
                // consulted.
                error?.invoke(errorMsg)
            }
        })
        addRequest(call)
    }
}
