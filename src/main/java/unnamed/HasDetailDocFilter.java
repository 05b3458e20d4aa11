package unnamed;

final class HasDetailDocFilter<T, R> implements StreamFunction {
    public static final HasDetailDocFilter INSTANCE = new HasDetailDocFilter();

    @Override
    public Object apply(Object o) {
        return hasDetailDoc((kotlin.Pair) o);
    }

    /**
     * Drops entries whose detail page failed to load, so DetailMagnetMapper never receives a null
     * document.
     */
    public final boolean hasDetailDoc(final kotlin.Pair<MagnetLink, ? extends org.jsoup.nodes.Document> pair) {
        return pair.getSecond() != null;
    }
}
