package unnamed;

import java.util.List;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class ExtractMagnetFunction<T, R> implements Transformer
{

    @Override
    public Object apply(Object t)
    {
        return extractMagnet((Element) t);
    }

    /**
     * Returns null unless the item has an anchor whose href yields a hash and an item-bar with a
     * bold size in its second span. Category is optional and may stay null.
     */
    public final MagnetLink extractMagnet(Element it)
    {
        Intrinsics.checkNotNullParameter(it, "it");
        Element h4 = JsoupUtils.findByTag(it, "a");
        String category = null;
        if(h4 != null) {
            String caption = h4.㻧();
            String href = h4.㦷("href");
            if(href != null) {
                // The hash is the part of href between "/magnet/" and ".html". If there is none,
                // the item is skipped.
                String hash = StringUtilsKt.getBetween(href, "/magnet/", ".html");
                if(hash != null) {
                    Element itemBar = JsoupUtils.findByClass(it, "item-bar");
                    if(itemBar != null) {
                        Elements spans = itemBar.㻊("span");
                        if(spans != null) {
                            // Index 1 is the second span, the one holding the size. Fewer spans
                            // give null.
                            Element sizeSpan = (Element) ListUtils.getOrNull((List) spans, 1);
                            if(sizeSpan != null) {
                                Element sizeTag = JsoupUtils.findByTag(sizeSpan, "b");
                                if(sizeTag != null) {
                                    String size = sizeTag.㻧();
                                    if(size != null) {
                                        // The category is looked up in the same item-bar class
                                        // used for the size.
                                        Element categoryBar = JsoupUtils.findByClass(it, "item-bar");
                                        if(categoryBar != null) {
                                            Element pill = JsoupUtils.findByClass(categoryBar, "cpill");
                                            if(pill != null) {
                                                category = pill.㻧();
                                            }
                                        }

                                        return new MagnetLink(hash, StringUtilsKt.hashToMagnet(hash), caption, category, size);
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

    public static final ExtractMagnetFunction INSTANCE = new ExtractMagnetFunction();

}
