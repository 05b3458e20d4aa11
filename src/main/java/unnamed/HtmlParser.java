/*
 * Function step that parses a response string with Jsoup into a Document; it holds no state, so
 * one shared INSTANCE suffices.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import rx.functions.Func1;

/**
 * 解析搜索结果HTML
 */
final class HtmlParser implements Func1 {
    public static final HtmlParser INSTANCE = new HtmlParser();

    @Override
    public Object call(Object obj) {
        return parseHtml((String) obj);
    }

    public final Document parseHtml(String response) {
        return Jsoup.parse(response);
    }
}
