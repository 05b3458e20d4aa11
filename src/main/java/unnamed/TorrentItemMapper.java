package unnamed;

import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class TorrentItemMapper<T, R> implements Transformer {
  public static final TorrentItemMapper INSTANCE = new TorrentItemMapper<>();

  @Override
  public Object apply(Object value) {
    return parseItem((Element) value);
  }

  /**
   * Returns null unless the link, a hash between "/torrent/" and ".html", the item bar and the
   * bold text of its second span (the time) are all present. For example, "/torrent/abc.html"
   * gives the hash "abc". The size comes from the third span and may stay null.
   */
  public final MagnetLink parseItem(Element it) {
    Intrinsics.checkExpressionValueIsNotNull(it, "it");
    Element titleElement = JsoupUtils.findFirst(it, "a");
    String size = null;
    if (titleElement != null) {
      String title = titleElement.text();
      String href = titleElement.attr("href");
      if (href != null) {
        String hashValue = StringUtilsKt.getBetween(href, "/torrent/", ".html");
        if (hashValue != null) {
          Element itemBar = JsoupUtils.findByClass(it, "item-bar");
          if (itemBar != null) {
            Elements spans = itemBar.㻊("span");
            if (spans != null) {
              Element timeSpan = (Element) CollectionUtils.getOrNull((List) spans, 1);
              if (timeSpan != null) {
                Element timeBold = JsoupUtils.findFirst(timeSpan, "b");
                if (timeBold != null) {
                  String time = timeBold.text();
                  if (time != null) {
                    Element itemBar2 = JsoupUtils.findByClass(it, "item-bar");
                    if (itemBar2 != null) {
                      Elements spans2 = itemBar2.㻊("span");
                      if (spans2 != null) {
                        Element sizeSpan = (Element) CollectionUtils.getOrNull((List) spans2, 2);
                        if (sizeSpan != null) {
                          Element sizeBold = JsoupUtils.findFirst(sizeSpan, "b");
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
