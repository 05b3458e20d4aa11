/*
 * Rx function, shared as one stateless INSTANCE, that parses an HTML string into a jsoup Document;
 * call casts its argument to String and delegates.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import rx.functions.Func1;

final class ParseDocument implements Func1 {
    public static final ParseDocument INSTANCE = new ParseDocument();

    @Override
    public Object call(Object o) {
        return parse((String) o);
    }

    public final Document parse(String data) {
        return Jsoup.parse(data);
    }
}
