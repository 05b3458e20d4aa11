package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Stateless mapper from a search page Document to magnet links, shared through INSTANCE.
 */
final class TableRowsMapper<T, R> implements Transformer {
    public static final TableRowsMapper INSTANCE = new TableRowsMapper<>();

    @Override
    public Object apply(Object o) {
        // Any input that is not a Document throws ClassCastException.
        return parseRows((Document) o);
    }

    public final AsyncStream<? extends List<LabelSource>> parseRows( Document it) {
        // A null document, a missing "cili" element or a null row list gives an "html parse error"
        // stream rather than an empty list.
        if (it != null) {
            Element boardTables = JsoupUtils.findById((Element)it, "cili");
            if (boardTables != null) {
                Elements trs = boardTables.㻊("tr");
                if (trs != null) {
                    Collection links = (Collection)(new ArrayList());

                    // A row missing any required piece is skipped silently, so a table with no
                    // usable rows gives an empty list.
                    for (Element row : trs) {
                        Element nameElement = JsoupUtils.findFirstByTag(row, "b");
                        MagnetLink link = null;
                        if (nameElement != null) {
                            String name = nameElement.䆁();
                            if (name != null) {
                                Element keyElement = JsoupUtils.findFirstByClass(row, "label");
                                if (keyElement != null) {
                                    String key = keyElement.䆁();
                                    if (key != null) {
                                        Elements labels = row.ᮖ("label");
                                        if (labels != null) {
                                            // Elements is a list, so a row with fewer than two
                                            // entries in labels throws IndexOutOfBoundsException
                                            // instead of being skipped.
                                            Element dateElement = labels.get(1);
                                            if (dateElement != null) {
                                                String dateDesc = dateElement.䆁();
                                                if (dateDesc != null) {
                                                    Element linkElement = JsoupUtils.findFirstByClass(row, "btn-primary");
                                                    if (linkElement != null) {
                                                        String downloadLink = linkElement.㦷("href");
                                                        if (downloadLink != null) {
                                                            // A row whose href yields no hash is dropped.
                                                            String hash = StringUtilsKt.findHash(downloadLink);
                                                            if (hash != null) {
                                                                // The title joins name and date, so "Foo" and "2
                                                                // days" give "Foo[2 days]".
                                                                link = new MagnetLink(hash, downloadLink, name + "[" + dateDesc + "]", key, (String)null);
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
                        if (link != null) {
                            links.add(link);
                        }
                    }

                    return AsyncStream.just((Object)ListUtils.toList((List)links));
                }
            }
        }

        return AsyncStream.error((Throwable)(new RuntimeException("html parse error")));
    }
}
