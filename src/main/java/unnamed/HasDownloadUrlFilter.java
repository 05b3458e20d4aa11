/*
 * Rx filter that keeps a MagnetLink only when its link is set; in loadList this tests the magnet
 * text.
 */
package unnamed;

import rx.functions.Func1;

final class HasDownloadUrlFilter implements Func1 {
    public static final HasDownloadUrlFilter INSTANCE = new HasDownloadUrlFilter();

    @Override
    public Object call(Object o) {
        return hasDownloadUrl((MagnetLink) o);
    }

    public final boolean hasDownloadUrl(final MagnetLink magnetLink) {
        return magnetLink.getLink() != null;
    }
}
