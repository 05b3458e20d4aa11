/*
 * Function step that turns a List of Jsoup Elements into an Observable emitting them in list order
 * via Observable.from.
 */
package unnamed;

import org.jsoup.nodes.Element;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1 {
    public static final ListToObservable INSTANCE = new ListToObservable();

    @Override
    public Object call(Object obj) {
        return toObservable((List) obj);
    }

    public final Observable<Element> toObservable(List<? extends Element> it) {
        return Observable.from(it);
    }
}
