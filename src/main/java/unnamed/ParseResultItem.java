/*
 * Turns one card Element into a MagnetLink, or null when any needed part is missing. parseItem
 * reads the title and href from the card's first anchor, derives a hash from the href and a magnet
 * from that hash, then takes the date and size from chips under the card-action element. call only
 * casts its argument to Element and delegates. Its input type matches the Elements that
 * CardsToObservable emits, and its MagnetLink-or-null result matches NonNullFilter's input.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import kotlin.collections.CollectionsKt;
import rx.functions.Func1;

final class ParseResultItem implements Func1 {
    public static final ParseResultItem INSTANCE = new ParseResultItem();

    @Override
    public Object call(Object o) {
        return parseItem((Element) o);
    }

    public final MagnetLink parseItem(Element card) {
        // The title and the href both come from this same first anchor; a card with no <a> yields
        // null.
        Element link = card.getElementsByTag("a").first();
        if (link != null) {
            String title = link.text();
            if (title != null) {
                Element hrefLink = card.getElementsByTag("a").first();
                if (hrefLink != null) {
                    String href = hrefLink.attr("href");
                    if (href != null) {
                        // The hash is whatever getBetween returns for the href and the markers
                        // "/bt/" and "?keyword"; a null result ends parsing.
                        String hash =
                                StringUtilsKt.getBetween(href, "/bt/", "?keyword");
                        if (hash != null) {
                            String magnet = StringUtilsKt.hashToMagnet(hash);
                            Element action = card.getElementsByClass("card-action").first();
                            if (action != null) {
                                // Chips are matched by tag name chip inside the card-action
                                // element, in document order, so position rather than label picks
                                // each field.
                                Elements chips = action.select("chip");
                                if (chips != null) {
                                    // Index 1 is taken as the date, and remove then strips its
                                    // label prefix.
                                    Element dateChip = CollectionsKt.getOrNull(chips, 1);
                                    if (dateChip != null) {
                                        String dateText = dateChip.text();
                                        if (dateText != null) {
                                            String date = StringUtilsKt.remove(dateText, "创建时间：");
                                            if (date != null) {
                                                Elements sizeChips =
                                                    action.select("chip");
                                                if (sizeChips != null) {
                                                    // getOrNull returns null for an index out of range,
                                                    // so a card with only two chips (indexes 0 and 1)
                                                    // gets a date here but still returns null.
                                                    Element sizeChip = CollectionsKt.getOrNull(sizeChips, 2);
                                                    if (sizeChip != null) {
                                                        String sizeText = sizeChip.text();
                                                        if (sizeText != null) {
                                                            String size = StringUtilsKt.remove(sizeText, "文件大小：");
                                                            if (size != null) {
                                                                // Arguments go in the order hash, magnet, title,
                                                                // size, date, which is not the order they were read.
                                                                return new MagnetLink(
                                                                    hash,
                                                                    magnet,
                                                                    title,
                                                                    size,
                                                                    date
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup above gave null, so callers must expect null for malformed
        // cards.
        return null;
    }

}
