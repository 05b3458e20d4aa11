package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.functions.Func1;

/**
 * Relies on fixed column positions: cell 3 holds the size, cell 4 the seed text, and cell 5 a
 * prog-green element. Header rows and rows with fewer than six cells produce null.
 */
final class ZooqleSearchPresenter$2 implements Func1<Element, MagnetLink> {
   public static final ZooqleSearchPresenter$2 INSTANCE = new ZooqleSearchPresenter$2();

   // Builds one result from a table row; any missing cell yields null
   @Override
   public final MagnetLink call(Element it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      MagnetLink result = null;
      Element tor_name = it.getElementsByClass("text-trunc").first();
      if (tor_name != null) {
         Element tor_name_link = tor_name.getElementsByTag("a").first();
         if (tor_name_link != null) {
            String tor_name_str = tor_name_link.text();
            if (tor_name_str != null) {
               // Only the first matching element's href is used as the link.
               Elements magnetLinks = it.getElementsByAttributeValueContaining("href", "magnet");
               if (magnetLinks != null) {
                  String magnetLink = magnetLinks.attr("href");
                  if (magnetLink != null) {
                     Elements tds = it.getElementsByTag("td");
                     if (tds != null) {
                        // getOrNull makes a short row fall through to null instead of throwing on
                        // a missing index.
                        Element tds_3 = (Element) CollectionsKt.getOrNull((List) tds, 3);
                        if (tds_3 != null) {
                           String size = tds_3.text();
                           if (size != null) {
                              tds = it.getElementsByTag("td");
                              Intrinsics.checkNotNullExpressionValue(tds, "it.tags(\"td\")");
                              Element tds_4 = (Element) CollectionsKt.getOrNull((List) tds, 4);
                              if (tds_4 != null) {
                                 String seed = tds_4.text();
                                 if (seed != null) {
                                    // The placeholder "– N/A –" (with en dashes) in cell 4
                                    // discards the whole row.
                                    String seed_str = seed.equals("\u2013 N/A \u2013") ^ true ? seed : null;
                                    if (seed_str != null) {
                                       tds = it.getElementsByTag("td");
                                       Intrinsics.checkNotNullExpressionValue(tds, "it.tags(\"td\")");
                                       Element tds_5 = (Element) CollectionsKt.getOrNull((List) tds, 5);
                                       if (tds_5 != null) {
                                          tds_5 = tds_5.getElementsByClass("prog-green").first();
                                          if (tds_5 != null) {
                                             String seed_count = tds_5.text();
                                             if (seed_count != null) {
                                                // Keeps both the normalized magnet and the full
                                                // link. The title gains the count from cell 5, so
                                                // name "Foo" and count "12" give "Foo [SE 12]".
                                                String pure_magnet = StringUtilsKt.findHash(magnetLink);
                                                result = new MagnetLink(pure_magnet, magnetLink, tor_name_str + " [SE " + seed_count + ']', size, seed_str);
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

      return result;
   }
}
