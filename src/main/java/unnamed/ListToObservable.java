package unnamed;

import org.jsoup.nodes.Element;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ListToObservable implements Func1<List<? extends Element>, Observable<Element>> {
    public static final ListToObservable INSTANCE = new ListToObservable();

    @Override
    public Observable<Element> call(List<? extends Element> obj) {
        return toObservable(obj);
    }

    /**
     * Splits the list so that each element flows separately through the later filter and map
     * steps.
     */
    public final Observable<Element> toObservable(List<? extends Element> it) {
        return Observable.from(it);
    }
}
