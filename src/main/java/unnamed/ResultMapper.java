package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.u3710;
import org.jsoup.select.Elements;

import java.util.List;

/**
 * 映射搜索结果HTML元素到实体类
 */
final class ResultMapper<T, R> implements Transformer {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object apply(Object obj) {
        return mapResult((Element) obj);
    }

    /**
     * Returns null when there is no anchor, no href, no hash in the href, or no anchor text.
     * Callers filter those nulls out. Size and description are optional and may each be null.
     */
    public final MagnetLink mapResult(Element it) {
        List<u3710> childNodes;
        u3710 orNull;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        String descNode = null;
        Element selectFirst = JsoupUtils.selectFirst(it, "a");
        if (selectFirst != null) {
            String attr = selectFirst.㦷("href");
            if (attr != null) {
                String hash = StringUtilsKt.findHash(attr);
                if (hash != null) {
                    Element selectFirst2 = JsoupUtils.selectFirst(it, "a");
                    if (selectFirst2 != null) {
                        String text = selectFirst2.㻧();
                        if (text != null) {
                            String str;
                            String sizeNode;
                            Elements list = it.ỻ("class", "Search__result_information");
                            if (list != null) {
                                // Only the first information element is read. A missing or empty
                                // list leaves it null.
                                selectFirst = (Element) ListUtils.getOrNull((List) list, 0);
                            } else {
                                selectFirst = null;
                            }
                            if (selectFirst == null || (childNodes = selectFirst.㠿()) == null || (orNull = ListUtils.getOrNull(childNodes, 0)) == null) {
                                str = null;
                            } else {
                                // The size comes from child node 0 and the description from child
                                // node 2 of that element.
                                str = orNull.ヰ();
                            }
                            sizeNode = str;
                            if (selectFirst != null) {
                                childNodes = selectFirst.㠿();
                                if (childNodes != null) {
                                    orNull = ListUtils.getOrNull(childNodes, 2);
                                    if (orNull != null) {
                                        descNode = orNull.ヰ();
                                    }
                                }
                            }
                            // The magnet link is built from the hash alone.
                            String magnet = StringUtilsKt.hashToMagnet(hash);
                            return new MagnetLink(hash, magnet, text, sizeNode, descNode);
                        }
                    }
                }
            }
        }
        return null;
    }
}
