package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import rx.functions.Func1;

final class ZooqleSearchPresenter$1 implements Func1<String, Document> {
   public static final ZooqleSearchPresenter$1 INSTANCE = new ZooqleSearchPresenter$1();

   /**
    * Turns the response string into a Document for the table lookup that follows.
    */
   @Override
   public final Document call(String it) {
      return Jsoup.parse(it);
   }
}
