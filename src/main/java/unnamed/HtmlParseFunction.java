/*
 * Parses an HTML string into a jsoup Document, exposed as one shared stateless Func1 for RxJava
 * chains.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import rx.functions.Func1;

final class HtmlParseFunction implements Func1 {
  public static final HtmlParseFunction INSTANCE = new HtmlParseFunction();

  @Override
  public Object call(Object value) {
    return parse((String) value);
  }

  public final Document parse(String it) {
    return Jsoup.parse(it);
  }
}
