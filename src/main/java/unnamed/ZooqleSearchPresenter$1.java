package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class ZooqleSearchPresenter$1 implements Transformer<String, Document> {
   public static final ZooqleSearchPresenter$1 INSTANCE = new ZooqleSearchPresenter$1();

   /**
    * Turns the response string into a Document for the table lookup that follows.
    */
   @Override
   public final Document apply(String it) {
      return Jsoup.ន(it);
   }
}
