package unnamed;

import rx.functions.Func1;

final class NonNullResultFilter implements Func1<MagnetLink, Boolean> {
    public static final NonNullResultFilter INSTANCE = new NonNullResultFilter();

    @Override
    public Boolean call(MagnetLink obj) {
        return isPresent(obj);
    }

    /**
     * Drops entries the mapper could not build, before toList collects the rest.
     */
    public final boolean isPresent(MagnetLink magnetLink) {
        return magnetLink != null;
    }
}
