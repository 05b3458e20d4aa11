package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

final class ZooqleSearchPresenter$4 implements Func1<Document, Element> {
   public static final ZooqleSearchPresenter$4 INSTANCE = new ZooqleSearchPresenter$4();

   /**
    * Picks the first element with class table-torrents. This may be null when the page has no such
    * table.
    */
   @Override
   public final Element call(Document it) {
      Intrinsics.checkNotNullExpressionValue(it, "it");
      return it.getElementsByClass("table-torrents").first();
   }
}
