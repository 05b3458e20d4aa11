package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class HtmlParseFunction<T, R> implements Transformer {
  public static final HtmlParseFunction INSTANCE = new HtmlParseFunction<>();

  @Override
  public Object apply(Object value) {
    return parse((String) value);
  }

  /**
   * First step of the search pipeline: turns the server's HTML string into a Document.
   */
  public final Document parse(String it) {
    return Jsoup.parse(it);
  }
}
