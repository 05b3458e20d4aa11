/*
 * Parses a raw HTML string into a jsoup Document, exposed as an untyped RxJava Func1 through the
 * shared INSTANCE.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import rx.functions.Func1;

final class ParseHtmlFunction implements Func1
{

    @Override
    public Object call(Object t)
    {
        return parseHtml((String) t);
    }

    public final Document parseHtml(String raw)
    {
        return Jsoup.parse(raw);
    }

    public static final ParseHtmlFunction INSTANCE = new ParseHtmlFunction();

}
