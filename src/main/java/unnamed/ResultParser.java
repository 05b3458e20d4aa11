/*
 * Turns an HTML search results page into a list of magnet links for an Rx pipeline. Each element
 * with class search-item yields one link built from its first anchor (text as title, href reduced
 * to a hash) and from its first item-bar element, whose second bold tag gives the size and whose
 * first bold tag gives the date. Items lacking any of these are dropped rather than failing the
 * whole page. A missing response or body produces an error Observable instead of a list.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

final class ResultParser implements Func1<Response<String>, Observable<List<MagnetLink>>> {
    /**
     * Stateless shared instance, created once in the static initializer, so one parser can serve
     * every call.
     */
    public static final ResultParser INSTANCE;

    @Override
    public final Observable<List<MagnetLink>> call(Response<String> response) {
        if (response != null) {
            String body = response.body();
            if (body != null) {
                // Jsoup parses leniently, so malformed markup still yields a document tree.
                Document document = Jsoup.parse(body);
                Elements divItems = document.getElementsByClass("search-item");
                // Kotlin's check throws if the lookup returned null, before any iteration.
                Intrinsics.checkExpressionValueIsNotNull(divItems, "divItems");
                // Results keep document order because items are appended in loop order.
                Collection<MagnetLink> links = new ArrayList<>();

                for (Object o : divItems) {
                    Element div = (Element) o;
                    String title = null;
                    String hash = null;
                    String size = null;
                    String date = null;
                    MagnetLink linkItem = null;
                    Elements dateBolds;

                    Elements anchors = div.getElementsByTag("a");
                    if (anchors != null) {
                        // getOrNull returns null for an out-of-range index, so an item with no
                        // anchor produces no link instead of throwing.
                        Element titleAnchor = CollectionsKt.getOrNull(anchors, 0);
                        if (titleAnchor != null) {
                            title = titleAnchor.text();
                            if (title != null) {
                                // The same first anchor is fetched again, so title and hash always
                                // come from one link.
                                Elements matches = div.getElementsByTag("a");
                                if (matches != null) {
                                    Element anchor = CollectionsKt.getOrNull(matches, 0);
                                    if (anchor != null) {
                                        String href = anchor.attr("href");
                                        if (href != null) {
                                            // When findHash gives null for the href, nothing else
                                            // is read and the item is skipped.
                                            hash = StringUtilsKt.findHash(href);
                                            if (hash != null) {
                                                matches = div.getElementsByClass("item-bar");
                                                if (matches != null) {
                                                    Element sizeBar = CollectionsKt.getOrNull(matches, 0);
                                                    if (sizeBar != null) {
                                                        Elements bolds = sizeBar.getElementsByTag("b");
                                                        if (bolds != null) {
                                                            // Index 1 means the size is the second bold tag; a
                                                            // bar with fewer than two bold tags drops the item.
                                                            Element sizeTag = CollectionsKt.getOrNull(bolds, 1);
                                                            if (sizeTag != null) {
                                                                String sizeText = sizeTag.text();
                                                                if (sizeText != null) {
                                                                    size = sizeText;
                                                                    matches = div.getElementsByClass("item-bar");
                                                                    if (matches != null) {
                                                                        Element dateBar = CollectionsKt.getOrNull(matches, 0);
                                                                        if (dateBar != null) {
                                                                            dateBolds = dateBar.getElementsByTag("b");
                                                                            if (dateBolds != null) {
                                                                                // The date comes from the first bold tag of that
                                                                                // same first item-bar, so size and date share one
                                                                                // bar.
                                                                                Element dateTag = CollectionsKt.getOrNull(dateBolds, 0);
                                                                                if (dateTag != null) {
                                                                                    String dateText = dateTag.text();
                                                                                    if (dateText != null) {
                                                                                        date = dateText;
                                                                                        // Only reached when all four values are present; the
                                                                                        // magnet URI is derived from the hash by
                                                                                        // hashToMagnet.
                                                                                        linkItem = new MagnetLink(hash, StringUtilsKt.hashToMagnet(hash), title, size, date);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // linkItem stays null whenever any lookup above failed.
                    if (linkItem == null) {
                        continue;
                    }

                    links.add(linkItem);
                }

                // A page with no usable items still succeeds, emitting an empty list.
                return Observable.just((List<MagnetLink>) links);
            }
        }

	    // Reached only when the response or its body is null.
	    return Observable.error(new RuntimeException("html body empty"));
    }

    static {
        INSTANCE = new ResultParser();
    }
}
