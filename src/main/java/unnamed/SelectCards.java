package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import rx.functions.Func1;

final class SelectCards implements Func1<Document, Elements> {
    public static final SelectCards INSTANCE = new SelectCards();

    @Override
    public Elements call(Document o) {
        return selectCards(o);
    }

    /**
     * Selects by tag name "card"; a page without cards gives an empty list.
     */
    public final Elements selectCards(Document data) {
        return data.select("card");
    }

}
