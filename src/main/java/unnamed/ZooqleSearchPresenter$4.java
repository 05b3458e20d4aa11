package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

final class ZooqleSearchPresenter$4 implements Transformer<Document, Element> {
   public static final ZooqleSearchPresenter$4 INSTANCE = new ZooqleSearchPresenter$4();

   /**
    * Picks the first element with class table-torrents. This may be null when the page has no such
    * table.
    */
   @Override
   public final Element apply(Document it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      return JsoupUtils.firstByClass((Element) it, "table-torrents");
   }
}
