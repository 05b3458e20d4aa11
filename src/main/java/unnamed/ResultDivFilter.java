/*
 * Function step that takes a parsed search page Document and returns, in document order, the div
 * elements whose class attribute is Search__result.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

/**
 * 过滤搜索结果HTML源
 */
final class ResultDivFilter implements Func1 {
    public static final ResultDivFilter INSTANCE = new ResultDivFilter();

    @Override
    public Object call(Object obj) {
        return selectResultDivs((Document) obj);
    }

    public final List<Element> selectResultDivs(Document it) {
        // getElementsByAttributeValue compares the whole attribute value, so an element carrying
        // Search__result among other classes is not matched. Matches that are not div tags are
        // dropped below.
        Elements results = it.getElementsByAttributeValue("class", "Search__result");
        List list;
        if (results != null) {
            Collection divs = new ArrayList();
            for (Object next : results) {
                if (Intrinsics.areEqual(((Element) next).tagName(), "div")) {
                    divs.add(next);
                }
            }
            list = (List) divs;
        } else {
            list = null;
        }
        return list;
    }
}
