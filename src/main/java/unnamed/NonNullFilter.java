/*
 * Rx predicate shared as one INSTANCE: call casts its argument to MagnetLink and yields true only
 * for non-null links.
 */
package unnamed;

import rx.functions.Func1;

final class NonNullFilter implements Func1 {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public Object call(Object o) {
        return isNonNull((MagnetLink) o);
    }

    public final boolean isNonNull(MagnetLink link) {
        return link != null;
    }

}
