/*
 * Replaces an entry's link with magnet text from its fetched detail page: the joined text of all
 * body elements whose href contains "magnet", or null when the body is missing. The entry is
 * changed in place and returned. A null document throws, which HasDetailDocFilter rules out
 * earlier in loadList's chain.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

final class DetailMagnetMapper implements Func1 {

    public static final DetailMagnetMapper INSTANCE = new DetailMagnetMapper();

    @Override
    public Object call(Object o) {
        return attachMagnet((kotlin.Pair) o);
    }

    public final MagnetLink attachMagnet(final kotlin.Pair<MagnetLink, ? extends org.jsoup.nodes.Document> pair) {
        final org.jsoup.nodes.Document document = pair.getSecond();
        final MagnetLink magnetLink = pair.getFirst();
        if (document == null) {
            Intrinsics.throwNpe();
        }
        org.jsoup.nodes.Element root = document.body();
        org.jsoup.select.Elements links;
        String magnetUri;
        if (root != null && (links = root.getElementsByAttributeValueContaining("href", "magnet")) != null) {
            magnetUri = links.text();
        } else {
            magnetUri = null;
        }
        magnetLink.setLink(magnetUri);
        return magnetLink;
    }
}
