package unnamed;

final class HasDownloadUrlFilter<T, R> implements StreamFunction {
    public static final HasDownloadUrlFilter INSTANCE = new HasDownloadUrlFilter();

    @Override
    public Object apply(Object o) {
        return hasDownloadUrl((MagnetLink) o);
    }

    /**
     * Last pipeline stage: keeps only entries whose URL is still non-null.
     */
    public final boolean hasDownloadUrl(final MagnetLink magnetLink) {
        return magnetLink.getUrl() != null;
    }
}
