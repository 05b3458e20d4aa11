package unnamed;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Splits each parsed page list into single items, so each entry can be filtered or filled on its
 * own. An empty list emits no items.
 */
final class ListFlattener<T> implements Func1<List<? extends T>, Observable<T>> {

    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public Observable<T> call(List<? extends T> list) {
        return Observable.from(list);
    }
}
