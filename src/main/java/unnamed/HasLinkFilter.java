package unnamed;

import rx.functions.Func1;

final class HasLinkFilter implements Func1<MagnetLink, Boolean> {

    public static final HasLinkFilter INSTANCE = new HasLinkFilter();

    @Override
    public Boolean call(MagnetLink o) {
        return hasLink(o);
    }

    /**
     * Drops null entries and entries without a URL before their detail page is requested.
     */
    public final boolean hasLink(final MagnetLink magnetLink) {
        return ((magnetLink != null) ? magnetLink.getLink() : null) != null;
    }
}
