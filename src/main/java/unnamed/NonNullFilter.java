package unnamed;

import rx.functions.Func1;

final class NonNullFilter implements Func1<MagnetLink, Boolean> {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public Boolean call(MagnetLink o) {
        return isNonNull(o);
    }

    /**
     * Drops cards that parseItem could not turn into a MagnetLink.
     */
    public final boolean isNonNull(MagnetLink link) {
        return link != null;
    }

}
