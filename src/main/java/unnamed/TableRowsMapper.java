/*
 * Turns a parsed HTML document into an Observable that emits one list of magnet links, read from
 * the tr rows of the element with id "cili". A row becomes a link only if it has a b element for
 * the name, at least two elements of class label (size, then date), and a btn-primary element
 * whose href yields a hash from findHash. Rows that lack any of these are dropped silently. call
 * only delegates to parseRows, so the shared INSTANCE can be passed wherever an Rx Func1 is
 * expected.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.functions.Func1;

final class TableRowsMapper implements Func1<Document, Observable<? extends List<LabelSource>>> {
    public static final TableRowsMapper INSTANCE = new TableRowsMapper();

    @Override
    public Observable<? extends List<LabelSource>> call(Document o) {
        return parseRows(o);
    }

    public final Observable<? extends List<LabelSource>> parseRows( Document it) {
        if (it != null) {
            Element table = it.getElementById("cili");
            if (table != null) {
                Elements trs = table.getElementsByTag("tr");
                if (trs != null) {
                    Collection links = new ArrayList();

                    for (Element row : trs) {
                        Element nameElement = row.getElementsByTag("b").first();
                        MagnetLink link = null;
                        if (nameElement != null) {
                            String name = nameElement.text();
                            if (name != null) {
                                // The first label element supplies the size text.
                                Element sizeElement = row.getElementsByClass("label").first();
                                if (sizeElement != null) {
                                    String size = sizeElement.text();
                                    if (size != null) {
                                        // Queried again here because the second label element
                                        // holds the date description.
                                        Elements labels = row.getElementsByClass("label");
                                        if (labels != null) {
                                            // A row with fewer than two entries in labels is
                                            // skipped too.
                                            Element dateElement = labels.size() > 1 ? labels.get(1) : null;
                                            if (dateElement != null) {
                                                String dateDesc = dateElement.text();
                                                if (dateDesc != null) {
                                                    Element linkElement = row.getElementsByClass("btn-primary").first();
                                                    if (linkElement != null) {
                                                        String downloadLink = linkElement.attr("href");
                                                        if (downloadLink != null) {
                                                            String hash = StringUtilsKt.findHash(downloadLink);
                                                            if (hash != null) {
                                                                // Display name is the name followed by the date in
                                                                // brackets, e.g. name "abc" with date "xyz" becomes
                                                                // "abc[xyz]"; the last argument is always null.
                                                                link = new MagnetLink(hash, downloadLink, name + "[" + dateDesc + "]", size, (String)null);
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

                    // Still succeeds when the table exists but no row qualifies, emitting an empty
                    // list.
                    return Observable.just(CollectionsKt.toList((Iterable<LabelSource>)links));
                }
            }
        }

        // Reached when the document is null, the table is absent, or no row collection is
        // returned.
        return Observable.error(new RuntimeException("html parse error"));
    }
}
