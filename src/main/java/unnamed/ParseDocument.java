package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class ParseDocument<T, R> implements Transformer {
    public static final ParseDocument INSTANCE = new ParseDocument();

    @Override
    public Object apply(Object o) {
        return parse((String) o);
    }

    /**
     * Turns the raw response body into a jsoup Document for selection.
     */
    public final Document parse(String data) {
        return Jsoup.parse(data);
    }
}
