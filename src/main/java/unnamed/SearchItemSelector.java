package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

final class SearchItemSelector<T, R> implements Transformer {
  public static final SearchItemSelector INSTANCE = new SearchItemSelector<>();

  @Override
  public Object apply(Object value) {
    return selectSearchItems((Document) value);
  }

  /**
   * Its result is split into single elements by the next pipeline step.
   */
  public final Elements selectSearchItems(Document it) {
    return it.ᮖ("search-item");
  }
}
