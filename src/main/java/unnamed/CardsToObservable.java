/*
 * Rx function that turns a jsoup Elements list into an Observable emitting each Element in list
 * order, shared as one stateless INSTANCE.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.functions.Func1;

final class CardsToObservable implements Func1 {
    public static final CardsToObservable INSTANCE = new CardsToObservable();

    @Override
    public Object call(Object o) {
        // The raw argument is cast to Elements, so any other type throws ClassCastException.
        return toObservable((Elements) o);
    }

    public final Observable<Element> toObservable(Elements cards) {
        return Observable.from(cards);
    }
}
