package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

final class ZooqleSearchPresenter$5 implements Func1<Element, Elements> {
   public static final ZooqleSearchPresenter$5 INSTANCE = new ZooqleSearchPresenter$5();

   /**
    * A missing results table throws here, so the search reports an error rather than an empty
    * list.
    */
   @Override
   public final Elements call(Element it) {
      if (it == null) {
         Intrinsics.throwNpe();
      }

      return it.getElementsByTag("tr");
   }
}
