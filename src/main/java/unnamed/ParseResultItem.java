package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import kotlin.collections.CollectionsKt;
import rx.functions.Func1;

final class ParseResultItem implements Func1<Element, MagnetLink> {
    public static final ParseResultItem INSTANCE = new ParseResultItem();

    @Override
    public MagnetLink call(Element o) {
        return parseItem(o);
    }

    /**
     * Builds a MagnetLink from one card, or returns null as soon as any part is missing, so one
     * bad card never fails the whole search.
     */
    public final MagnetLink parseItem(Element card) {
        // The first anchor supplies both the title text and the href.
        Element link = card.getElementsByTag("a").first();
        if (link != null) {
            String originalTag = link.text();
            if (originalTag != null) {
                Element link2 = card.getElementsByTag("a").first();
                if (link2 != null) {
                    String attr = link2.attr("href");
                    if (attr != null) {
                        // The hash is the href text between "/bt/" and "?keyword", for example
                        // "/bt/ABC?keyword=x" gives "ABC".
                        String betweenItemType =
                                StringUtilsKt.getBetween(attr, "/bt/", "?keyword");
                        if (betweenItemType != null) {
                            String gallery = StringUtilsKt.hashToMagnet(betweenItemType);
                            Element action = card.getElementsByClass("card-action").first();
                            if (action != null) {
                                Elements select = action.select("chip");
                                if (select != null) {
                                    // Chip 1 holds the date and chip 2 the size, so a card with
                                    // fewer than three chips yields null.
                                    Element dateChip = CollectionsKt.getOrNull(select, 1);
                                    if (dateChip != null) {
                                        String dateText = dateChip.text();
                                        if (dateText != null) {
                                            // Strips the label prefix so only the date value
                                            // remains.
                                            String date = StringUtilsKt.remove(dateText, "创建时间：");
                                            if (date != null) {
                                                Elements select3 =
                                                    action.select("chip");
                                                if (select3 != null) {
                                                    Element sizeChip = CollectionsKt.getOrNull(select3, 2);
                                                    if (sizeChip != null) {
                                                        String sizeText = sizeChip.text();
                                                        if (sizeText != null) {
                                                            // Strips the label prefix so only the size value
                                                            // remains.
                                                            String size = StringUtilsKt.remove(sizeText, "文件大小：");
                                                            if (size != null) {
                                                                // Argument order is hash, magnet link, title, size,
                                                                // date.
                                                                return new MagnetLink(
                                                                    betweenItemType,
                                                                    gallery,
                                                                    originalTag,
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
        return null;
    }

}
