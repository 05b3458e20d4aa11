/*
 * Rx filter that drops null MagnetLinks and those with a null link, before any detail page is
 * fetched.
 */
package unnamed;

import rx.functions.Func1;

final class HasLinkFilter implements Func1 {

    public static final HasLinkFilter INSTANCE = new HasLinkFilter();

    @Override
    public Object call(Object o) {
        return hasLink((MagnetLink) o);
    }

    public final boolean hasLink(final MagnetLink magnetLink) {
        return ((magnetLink != null) ? magnetLink.getLink() : null) != null;
    }
}
