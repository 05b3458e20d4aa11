package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.functions.Func1;

final class CardsToObservable implements Func1<Elements, Observable<Element>> {
    public static final CardsToObservable INSTANCE = new CardsToObservable();

    @Override
    public Observable<Element> call(Elements o) {
        return toObservable(o);
    }

    /**
     * Emits each card separately, so later steps handle and filter cards one at a time.
     */
    public final Observable<Element> toObservable(Elements cards) {
        return Observable.from(cards);
    }
}
