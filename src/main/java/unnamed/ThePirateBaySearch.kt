/*
 * Searches a torrent site through a Retrofit server whose host is read from Firebase Remote
 * Config, parses the returned HTML rows into MagnetLink entries and passes the collected list to
 * success. The server is built lazily, so the config value is read on the first search. The sort
 * order is turned into a numeric code for the request. Any error in the Rx chain, including a key
 * with CJK characters, ends in error with the empty-result text.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kk.mvp.base.BaseModel
import com.kk.mvp.base.PresenterLifecycle
import com.galneren.common.AppConfig
import com.galneren.data.server.ThePirateBayServer
import org.jsoup.Jsoup
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import rx.functions.Action1

class ThePirateBaySearch : BaseModel<PresenterLifecycle>(), SortableSearchModel {
    private val server by lazy {
        val host =
            FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.tpbCode)

        RetrofitConfig.create(
            ThePirateBayServer::class.java,
            host,
            callAdapterFactory = RxJavaCallAdapterFactory.create()
        )
    }

    override fun search(
        key: String,
        success: (List<LabelSource?>) -> Unit,
        error: ((String) -> Unit)?,
        page: Int,
        pageSize: Int?
    ) {
        // Searching without a sort order uses SortOrder.DEFAULT.
        search(key, success, error, page, pageSize, SortOrder.DEFAULT)
    }

    override fun search(
        key: String,
        success: (List<LabelSource?>) -> Unit,
        error: ((String) -> Unit)?,
        page: Int,
        pageSize: Int?,
        type: SortOrder
    ) {
        // Each SortOrder value maps to one of the numeric codes at the bottom of the class.
        val sortCode = when (type) {
            SortOrder.DEFAULT -> defaultSortCode
            SortOrder.TIME -> timeSortCode
            SortOrder.SIZE -> sizeSortCode
            SortOrder.HOT -> hotSortCode
        }
        // The page index sent is one less than page, so page 1 fetches index 0. The request goes
        // out before the key check below.
        RxUtils.applySchedulers(server.searchPage(key, page - 1, sortCode))
                .flatMap {
                    // A key with CJK characters fails the whole search even when the response
                    // arrived.
                    if (containsChinese(key))
                        Observable.error<String>(Exception())
                    else
                        Observable.just(it)
                }
                .map { Jsoup.parse(it) }
                .map { it.getElementById("searchResult") }
                .map { it.select("tr") }
                .flatMap { Observable.from(it) }
                .map {
                    // Only the second cell of a row is read; rows without it, or without a detLink
                    // element or a second anchor, become null and are filtered out below.
                    val td = it?.select("td")?.getOrNull(1) ?: return@map null
                    val detLink = td.getElementsByClass("detLink").first() ?: return@map null
                    val title = detLink.text()
                    val anchors = td.getElementsByTag("a")
                    val torrent = anchors.getOrNull(1)?.attr("href") ?: return@map null
                    val hash = torrent.findHash()
                    // Date and size come from the detDesc text, between "Uploaded " and ", Size"
                    // and between "Size " and ", ULed".
                    val date = td.getElementsByClass("detDesc").first()?.text()
                            ?.let { it.getBetween("Uploaded ", ", Size") }
                    val size = td.getElementsByClass("detDesc").first()?.text()
                            ?.let { it.getBetween("Size ", ", ULed") }
                    // Seeds are the third cell's text, or empty, so a title reads like "Name [SE
                    // 12]".
                    val seeds = it.getElementsByTag("td")?.getOrNull(2)?.text() ?: ""
                    MagnetLink(hash, torrent, "$title [SE $seeds]", size, date)
                }
                .filter { it != null }
                .toList()
                .subscribe(
                        SuccessConsumer(success),
                        Action1<Throwable> { error?.invoke(getResultEmptyText()) }
                )
    }

    /**
     * 关键字包含汉字
     */
    private fun containsChinese(s: String): Boolean {
        val chars = s.toCharArray()
        chars.forEach {
            // The range is inclusive, and the first matching character returns true; an empty key
            // gives false.
            if (it.toInt() in 0x4e00..0x9fa5) return true
        }
        return false
    }

    /**
     * These codes are sent with the request; DEFAULT uses 99.
     */
    private val timeSortCode = 3
    private val hotSortCode = 7
    private val sizeSortCode = 5
    private val defaultSortCode = 99

}
