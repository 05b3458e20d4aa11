/*
 * Selects all elements with class "search-item" from a parsed Document, returning empty Elements
 * when none match. It is an untyped RxJava Func1 shared through INSTANCE.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import rx.functions.Func1;

final class SelectSearchItemsFunction implements Func1
{

    @Override
    public Object call(Object t)
    {
        return selectItems((Document) t);
    }

    public final Elements selectItems(Document doc)
    {
        return doc.getElementsByClass("search-item");
    }

    public static final SelectSearchItemsFunction INSTANCE = new SelectSearchItemsFunction();

}
