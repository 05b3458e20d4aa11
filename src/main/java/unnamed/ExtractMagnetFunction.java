/*
 * Turns one search-result HTML element into a MagnetLink, or returns null as soon as a required
 * piece is missing. The first anchor gives the caption, and its href gives the hash between
 * "/magnet/" and ".html". The size is the bold text in the second span of the first "item-bar"
 * element, and the category is an optional "cpill" element in that same bar. It is used as an
 * untyped RxJava Func1 through the shared INSTANCE.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

final class ExtractMagnetFunction implements Func1
{

    @Override
    public Object call(Object t)
    {
        return extractMagnet((Element) t);
    }

    public final MagnetLink extractMagnet(Element it)
    {
        Intrinsics.checkNotNullParameter(it, "it");
        Element anchor = it.getElementsByTag("a").first();
        String category = null;
        if(anchor != null) {
            String caption = anchor.text();
            String href = anchor.attr("href");
            if(href != null) {
                String hash = StringUtilsKt.getBetween(href, "/magnet/", ".html");
                if(hash != null) {
                    Element itemBar = it.getElementsByClass("item-bar").first();
                    if(itemBar != null) {
                        Elements spans = itemBar.getElementsByTag("span");
                        if(spans != null) {
                            // Index 1 is the second span, so an item-bar with only one span yields
                            // null here and no link.
                            Element sizeSpan = CollectionsKt.getOrNull(spans, 1);
                            if(sizeSpan != null) {
                                Element sizeTag = sizeSpan.getElementsByTag("b").first();
                                if(sizeTag != null) {
                                    String size = sizeTag.text();
                                    if(size != null) {
                                        // The category is optional: without a pill it stays null,
                                        // but the link is still built.
                                        Element categoryBar = it.getElementsByClass("item-bar").first();
                                        if(categoryBar != null) {
                                            Element pill = categoryBar.getElementsByClass("cpill").first();
                                            if(pill != null) {
                                                category = pill.text();
                                            }
                                        }

                                        // The magnet URI is derived from the hash alone.
                                        return new MagnetLink(hash, StringUtilsKt.hashToMagnet(hash), caption, category, size);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    public static final ExtractMagnetFunction INSTANCE = new ExtractMagnetFunction();

}
