/*
 * Filter function that answers boxed Boolean true only for a non-null MagnetLink, such as those
 * produced by mapping.
 */
package unnamed;

import rx.functions.Func1;

final class NonNullResultFilter implements Func1 {
    public static final NonNullResultFilter INSTANCE = new NonNullResultFilter();

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(isPresent((MagnetLink) obj));
    }

    public final boolean isPresent(MagnetLink magnetLink) {
        return magnetLink != null;
    }
}
