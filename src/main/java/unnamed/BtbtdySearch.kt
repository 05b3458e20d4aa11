/*
 * Scrapes a btbtdy list page for the key on a background thread, turns each list item into a
 * MagnetLink and hands the whole list to success on the UI thread. A failure of the fetch or page
 * parse instead reports the empty-result text to error, also on the UI thread. A failure inside
 * one item is printed and that item is skipped, so the other rows still come through.
 */
package unnamed

import com.kk.mvp.base.BaseModel
import com.kk.mvp.base.PresenterLifecycle
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.util.ArrayList

class BtbtdySearch : BaseModel<PresenterLifecycle>(), SearchModel {
    override fun search(
        key: String,
        success: (List<LabelSource>) -> Unit,
        error: ((String) -> Unit)?,
        page: Int,
        pageSize: Int?
    ) {
        async {
            try {
                // The current time in the query string makes every request URL distinct.
                val url = "http://www.btbtdy.com/vidlist/$key.html?timestamp=${System.currentTimeMillis()}"
                DebugLog.log(url)
                val doc = Jsoup.connect(url).followRedirects(true).timeout(8000).get()
                val list = ArrayList<Element>()
                // Every li under every element with class p_list_02 is collected into one flat
                // list, in page order.
                doc.getElementsByClass("p_list_02")?.forEach { itemList ->
                    itemList.select("li")?.forEach {
                        list.add(it)
                    }

                }
                val results = ArrayList<MagnetLink>()
                list.forEach { element ->
                    try {
                        // The first anchor's own text is the title; get(1) on the next line throws
                        // when a row has fewer than two anchors, and the per-item catch drops that
                        // row.
                        val title = element.select("a")?.first()?.ownText()
                        val mag = element.select("a")?.get(1)?.attr("href")
                        var size = if (mag?.startsWith("magnet") == true) {
                            title?.substring(title.indexOf("[") + 1, title.length - 1)
                        } else if (mag?.startsWith("ed2k") == true) {
                            (mag.split("|")?.get(3)?.toLong()!! / 1000 / 1000).toString() + "M"
                        } else {
                            ""
                        }
                        // A magnet link is reduced to the result of findHash and hash32To40; any
                        // other link is kept whole as the hash.
                        val hash = if (mag!!.isMagnetLink()) {
                            mag.findHash()?.let { it.hash32To40() }
                        } else {
                            mag
                        }
                        // Ed2k entries get "[ed2k]" after the title, and no date is given.
                        val magnetLink = MagnetLink(
                                hash,
                                hash?.hashToMagnet(),
                                "$title" + if (mag.isEd2kLink()) "[ed2k]" else "",
                                size,
                                null
                        )
                        results.add(magnetLink)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                DebugLog.log(results.toString())
                uiThread {
                    success.invoke(results)
                }
            } catch (e: Exception) {
                logException("", e)
                uiThread {
                    error?.invoke(getResultEmptyText())
                }
            }

        }
    }

}
