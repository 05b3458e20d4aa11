package unnamed;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

final class SelectCards<T, R> implements Transformer {
    public static final SelectCards INSTANCE = new SelectCards();

    @Override
    public Object apply(Object o) {
        return selectCards((Document) o);
    }

    /**
     * Selects by tag name "card"; a page without cards gives an empty list.
     */
    public final Elements selectCards(Document data) {
        return data.select("card");
    }

}
