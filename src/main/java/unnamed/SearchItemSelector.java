/*
 * Selects the elements carrying the class search-item, at any depth, from a parsed jsoup Document,
 * through one shared stateless Func1.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import rx.functions.Func1;

final class SearchItemSelector implements Func1 {
  public static final SearchItemSelector INSTANCE = new SearchItemSelector();

  @Override
  public Object call(Object value) {
    return selectSearchItems((Document) value);
  }

  public final Elements selectSearchItems(Document it) {
    return it.getElementsByClass("search-item");
  }
}
