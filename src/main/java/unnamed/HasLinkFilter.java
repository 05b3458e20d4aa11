package unnamed;

final class HasLinkFilter<T, R> implements StreamFunction {

    public static final HasLinkFilter INSTANCE = new HasLinkFilter();

    @Override
    public Object apply(Object o) {
        return hasLink((MagnetLink) o);
    }

    /**
     * Drops null entries and entries without a URL before their detail page is requested.
     */
    public final boolean hasLink(final MagnetLink magnetLink) {
        return ((magnetLink != null) ? magnetLink.getUrl() : null) != null;
    }
}
