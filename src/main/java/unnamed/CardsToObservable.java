package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class CardsToObservable<T, R> implements Transformer {
    public static final CardsToObservable INSTANCE = new CardsToObservable();

    @Override
    public Object apply(Object o) {
        return toObservable((Elements) o);
    }

    /**
     * Emits each card separately, so later steps handle and filter cards one at a time.
     */
    public final RxObservable<Element> toObservable(Elements cards) {
        return RxObservable.from(cards);
    }
}
