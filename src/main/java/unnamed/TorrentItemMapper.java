/*
 * Turns one search-result element into a MagnetLink, or returns null when a required piece is
 * missing. Title and hash come from the element's first link. Time comes from the bold text in the
 * second span of the first item-bar element, and size from the bold text in its third span. Size
 * is the only optional part; any missing earlier piece returns null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.functions.Func1;

final class TorrentItemMapper implements Func1 {
  public static final TorrentItemMapper INSTANCE = new TorrentItemMapper();

  @Override
  public Object call(Object value) {
    return parseItem((Element) value);
  }

  public final MagnetLink parseItem(Element it) {
    Intrinsics.checkExpressionValueIsNotNull(it, "it");
    Element titleElement = it.getElementsByTag("a").first();
    String size = null;
    if (titleElement != null) {
      String title = titleElement.text();
      String href = titleElement.attr("href");
      if (href != null) {
        String hashValue = StringUtilsKt.getBetween(href, "/torrent/", ".html");
        if (hashValue != null) {
          Element itemBar = it.getElementsByClass("item-bar").first();
          if (itemBar != null) {
            Elements spans = itemBar.getElementsByTag("span");
            if (spans != null) {
              // getOrNull returns null instead of throwing when there are fewer than two spans.
              Element timeSpan = CollectionsKt.getOrNull(spans, 1);
              if (timeSpan != null) {
                Element timeBold = timeSpan.getElementsByTag("b").first();
                if (timeBold != null) {
                  String time = timeBold.text();
                  if (time != null) {
                    Element sizeBar = it.getElementsByClass("item-bar").first();
                    if (sizeBar != null) {
                      Elements sizeSpans = sizeBar.getElementsByTag("span");
                      if (sizeSpans != null) {
                        Element sizeSpan = CollectionsKt.getOrNull(sizeSpans, 2);
                        if (sizeSpan != null) {
                          Element sizeBold = sizeSpan.getElementsByTag("b").first();
                          if (sizeBold != null) {
                            size = sizeBold.text();
                          }
                        }
                      }
                    }
                    return new MagnetLink(hashValue, StringUtilsKt.hashToMagnet(hashValue), title, size, time);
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
}
