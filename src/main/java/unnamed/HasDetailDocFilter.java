/*
 * Rx filter that keeps a link-and-document pair only when its detail page was fetched, so the
 * document is not null.
 */
package unnamed;

import rx.functions.Func1;

final class HasDetailDocFilter implements Func1 {
    public static final HasDetailDocFilter INSTANCE = new HasDetailDocFilter();

    @Override
    public Object call(Object o) {
        return hasDetailDoc((kotlin.Pair) o);
    }

    public final boolean hasDetailDoc(final kotlin.Pair<MagnetLink, ? extends org.jsoup.nodes.Document> pair) {
        return pair.getSecond() != null;
    }
}
