/*
 * Rx function, shared as one stateless INSTANCE, that selects every element with tag name card
 * from a jsoup Document, in document order.
 */
package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import rx.functions.Func1;

final class SelectCards implements Func1 {
    public static final SelectCards INSTANCE = new SelectCards();

    @Override
    public Object call(Object o) {
        return selectCards((Document) o);
    }

    public final Elements selectCards(Document data) {
        // A document with no card elements gives an empty Elements.
        return data.select("card");
    }

}
