package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

/**
 * 映射搜索结果HTML元素到实体类
 */
final class ResultMapper implements Func1<Element, MagnetLink> {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public MagnetLink call(Element obj) {
        return mapResult(obj);
    }

    /**
     * Returns null when there is no anchor, no href, no hash in the href, or no anchor text.
     * Callers filter those nulls out. Size and description are optional and may each be null.
     */
    public final MagnetLink mapResult(Element it) {
        List<Node> childNodes;
        Node orNull;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        String descNode = null;
        Element selectFirst = it.selectFirst("a");
        if (selectFirst != null) {
            String attr = selectFirst.attr("href");
            if (attr != null) {
                String hash = StringUtilsKt.findHash(attr);
                if (hash != null) {
                    Element selectFirst2 = it.selectFirst("a");
                    if (selectFirst2 != null) {
                        String text = selectFirst2.text();
                        if (text != null) {
                            String str;
                            String sizeNode;
                            Elements list = it.getElementsByAttributeValue("class", "Search__result_information");
                            if (list != null) {
                                // Only the first information element is read. A missing or empty
                                // list leaves it null.
                                selectFirst = CollectionsKt.getOrNull(list, 0);
                            } else {
                                selectFirst = null;
                            }
                            if (selectFirst == null || (childNodes = selectFirst.childNodes()) == null || (orNull = CollectionsKt.getOrNull(childNodes, 0)) == null) {
                                str = null;
                            } else {
                                // The size comes from child node 0 and the description from child
                                // node 2 of that element.
                                str = orNull.toString();
                            }
                            sizeNode = str;
                            if (selectFirst != null) {
                                childNodes = selectFirst.childNodes();
                                if (childNodes != null) {
                                    orNull = CollectionsKt.getOrNull(childNodes, 2);
                                    if (orNull != null) {
                                        descNode = orNull.toString();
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
