package unnamed;

import java.util.List;

final class ListFlattener<T, R> implements StreamFunction {

    public static final ListFlattener INSTANCE = new ListFlattener();

    @Override
    public Object apply(Object o) {
        return flatten((List) o);
    }

    /**
     * Turns the parsed page list into one emission per entry for per-entry filtering.
     */
    public final RxStream<MagnetLink> flatten(final List<MagnetLink> list) {
        return RxStream.from((Iterable) list);
    }
}
