/*
 * Fetches one page of search results with Jsoup off the UI thread, turns each result block into a
 * MovieItem, and returns the list or an error text on the UI thread. The request URL is made from
 * baseUrl, the URL-encoded key and the page number.
 */
package unnamed

import com.kk.mvp.base.BaseModel
import com.kk.mvp.base.PresenterLifecycle
import java.net.URLEncoder
import org.jsoup.Jsoup

class SiteSearchProvider : BaseModel<PresenterLifecycle>(), SearchModel {
    val baseUrl: String = "http://www.btbtdy.com/search/"


    override fun search(key: String, success: (List<LabelSource>) -> Unit, error: ((String) -> Unit)?, page: Int, pageSize: Int?) {
        async {
            try {
                val wd = URLEncoder.encode(key, "utf-8")
                // For example, key "a b" is encoded as "a+b", so page 2 requests baseUrl followed
                // by "a+b.html?page=2".
                val url = "$baseUrl$wd.html?page=$page"
                // Each result is a <dl> inside the first element with class "list_so"
                val results = Jsoup.connect(url).timeout(8000).ignoreHttpErrors(true).get().getElementsByClass("list_so")
                val info = results?.first()?.getElementsByTag("dl")
                // When the page has no "list_so" element, the caller gets the empty-result text
                // instead of an empty list.
                if(info == null) {
                    uiThread {
                        error?.invoke(getResultEmptyText())
                    }
                    return@async
                }
                val searchEntries = ArrayList<MovieItem>()

                info?.also {
                    for (item in it) {
                        val img = item.getElementsByTag("img")?.attr("data-src")
                        val title = item.getElementsByTag("a").first().attr("title")
                        val href = item.getElementsByTag("a")?.attr("href")
                        // menuHref is the part of href from index 8 up to the first dot. For
                        // example, "/detail/12.html" gives "12".
                        val menuHref = href?.substring(8,href.indexOf("."))
                        // status comes from the second <p> of the first <dd>, and brief from the
                        // fourth.
                        val status = item.getElementsByTag("dd")?.first()?.getElementsByTag("p")?.get(1)?.text()
                        val brief = item.getElementsByTag("dd")?.first()?.getElementsByTag("p")?.get(3)?.text()
                        img?.also {
                            val searchEntry = MovieItem(null,null,title,null,status,"http://www.btbtdy.com${href}",menuHref,it,brief)
                            searchEntries.add(searchEntry)
                        }

                    }
                }
                uiThread {
                    success.invoke(searchEntries)
                }
            } catch (e: Exception) {
                // Any network or parse failure, such as a result with too few <p> elements, ends
                // the whole search with the empty-result text.
                logException("", e)
                uiThread {
                    error?.invoke(getResultEmptyText())
                }
            }
        }
    }

}
