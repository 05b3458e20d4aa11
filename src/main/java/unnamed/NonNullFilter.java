package unnamed;

final class NonNullFilter<T, R> implements Transformer {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public Object apply(Object o) {
        return isNonNull((MagnetLink) o);
    }

    /**
     * Drops cards that parseItem could not turn into a MagnetLink.
     */
    public final boolean isNonNull(MagnetLink link) {
        return link != null;
    }

}
