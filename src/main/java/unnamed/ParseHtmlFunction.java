package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Input must be the raw page String, or the cast fails.
 */
final class ParseHtmlFunction<T, R> implements Transformer
{

    @Override
    public Object apply(Object t)
    {
        return parseHtml((String) t);
    }

    public final Document parseHtml(String raw)
    {
        return Jsoup.ន(raw);
    }

    public static final ParseHtmlFunction INSTANCE = new ParseHtmlFunction();

}
