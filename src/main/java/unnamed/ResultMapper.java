/*
 * Maps one search-result Element to a MagnetLink. The hash comes from the first link's href and
 * the title from that link's text. Size and description come from child nodes 0 and 2 of the first
 * Search__result_information element. A missing link, href, hash or text yields null rather than a
 * partial MagnetLink, while size and description may each be null.
 */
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
final class ResultMapper implements Func1 {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public Object call(Object obj) {
        return mapResult((Element) obj);
    }

    public final MagnetLink mapResult(Element it) {
        List<Node> childNodes;
        Node node;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        String descNode = null;
        Element element = it.selectFirst("a");
        if (element != null) {
            String href = element.attr("href");
            if (href != null) {
                // With no hash found in the href there is nothing to build a magnet from, so the
                // element maps to null.
                String hash = StringUtilsKt.findHash(href);
                if (hash != null) {
                    Element titleLink = it.selectFirst("a");
                    if (titleLink != null) {
                        String text = titleLink.text();
                        if (text != null) {
                            String size;
                            String sizeNode;
                            Elements infos = it.getElementsByAttributeValue("class", "Search__result_information");
                            if (infos != null) {
                                // getOrNull returns null on an empty list instead of throwing, and
                                // that null leaves both size and description null.
                                element = CollectionsKt.getOrNull(infos, 0);
                            } else {
                                element = null;
                            }
                            if (element == null || (childNodes = element.childNodes()) == null || (node = CollectionsKt.getOrNull(childNodes, 0)) == null) {
                                size = null;
                            } else {
                                // Node.toString returns the node's outer HTML, so an element child
                                // gives its markup, not only its text.
                                size = node.toString();
                            }
                            sizeNode = size;
                            if (element != null) {
                                childNodes = element.childNodes();
                                if (childNodes != null) {
                                    // Index 2 is the third child node, so with two or fewer
                                    // children the description stays null.
                                    node = CollectionsKt.getOrNull(childNodes, 2);
                                    if (node != null) {
                                        descNode = node.toString();
                                    }
                                }
                            }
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
