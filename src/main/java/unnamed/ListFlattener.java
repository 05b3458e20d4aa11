package unnamed;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Splits each parsed page list into single items so each film can be filled on its own.
 */
final class ListFlattener implements Func1 {

    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public Object call(Object o) {
        return flatten((List) o);
    }

    /**
     * Turns the parsed page list into one emission per entry for per-entry filtering.
     * An empty list emits no items.
     */
    public final Observable<MagnetLink> flatten(final List<MagnetLink> list) {
        return Observable.from(list);
    }
}
