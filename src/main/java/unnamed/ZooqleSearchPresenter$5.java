package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class ZooqleSearchPresenter$5 implements Transformer<Element, Elements> {
   public static final ZooqleSearchPresenter$5 INSTANCE = new ZooqleSearchPresenter$5();

   /**
    * A missing results table throws here, so the search reports an error rather than an empty
    * list.
    */
   @Override
   public final Elements apply(Element it) {
      if (it == null) {
         Intrinsics.throwNpe();
      }

      return JsoupUtils.tags(it, "tr");
   }
}
