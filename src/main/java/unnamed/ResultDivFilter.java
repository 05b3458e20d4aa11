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
final class ResultDivFilter implements Func1<Document, List<Element>> {
    public static final ResultDivFilter INSTANCE = new ResultDivFilter();

    @Override
    public List<Element> call(Document obj) {
        return selectResultDivs(obj);
    }

    /**
     * Keeps only div elements among those matched by class. It returns null, not an empty list,
     * when the class lookup gives null.
     */
    public final List<Element> selectResultDivs(Document it) {
        Elements elementsByAttributeValue = it.getElementsByAttributeValue("class", "Search__result");
        List list;
        if (elementsByAttributeValue != null) {
            Collection arrayList = new ArrayList();
            for (Object next : (Iterable) elementsByAttributeValue) {
                if (Intrinsics.areEqual((Object) ((Element) next).tagName(), (Object) "div")) {
                    arrayList.add(next);
                }
            }
            list = (List) arrayList;
        } else {
            list = null;
        }
        return list;
    }
}
