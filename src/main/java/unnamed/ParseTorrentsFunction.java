/*
 * Turns the HTML of a search-result page into a list of MagnetLink entries as a zero-argument
 * Kotlin function. It returns a Pair: the first value is one of callback.owner's codes and the
 * second is the payload for that code. Rows are read from one results table, and the infohash is
 * taken from each row's magnet link. A "No result" row or an empty table ends as success with an
 * empty list. A row without a hash, a null document or any thrown exception ends as the owner's
 * error code with its source error message.
 */
package unnamed;

import unnamed.TorrentKittySearch.SearchCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class ParseTorrentsFunction extends Lambda implements Function0 {
    final SearchCallback callback;
    final String html;

    ParseTorrentsFunction(SearchCallback callback, String html) {
        // An arity of 0 matches the Function0 interface this class implements.
        super(0);
        this.callback = callback;
        this.html = html;
    }


    @Override
    public Object invoke() {
        return this.parseResults();
    }

    /**
     * The payload is a message String for errorCode and a list for successCode.
     */
    public final kotlin.Pair<Integer, Serializable> parseResults() {
        try {
            Document doc = Jsoup.parse(html);
            ArrayList results = new ArrayList<>();
            if (doc == null) {
                return new kotlin.Pair<>(callback.owner.getErrorCode(), callback.owner.getSourceErrorMessage());
            } else {
                // Collects every row of the table whose id is archiveResult. If no such table
                // exists, the result is empty.
                Elements trs = doc.select("table#archiveResult").select("tr");

                // Having no rows counts as a successful search with no hits, not as an error.
                if (trs.size() == 0) {
                    return new kotlin.Pair<>(callback.owner.getSuccessCode(), new ArrayList<>());
                } else {
                    // The first row is the table header
                    trs.remove(0);
                    Iterator iterator = trs.iterator();

                    while (iterator.hasNext()) {
                        Element tr = (Element) iterator.next();
                        // With jsoup, a missing class gives empty text and a missing magnet anchor
                        // gives an empty href, so these values are never null.
                        String name = tr.getElementsByClass("name").text();
                        String size = tr.getElementsByClass("size").text();
                        String time = tr.getElementsByClass("date").text();
                        String magnet = tr.getElementsByAttributeValue("rel", "magnet").attr("href");
                        // The first run of 40 hexadecimal characters in the href is taken as the
                        // infohash. An empty href gives no match.
                        MatchResult hashMatch = (new Regex("[0-9a-fA-F]{40}")).find(magnet, 0);
                        String infohash = hashMatch != null ? hashMatch.getValue() : null;
                        // This check runs before the hash check, so a "No result" row without a
                        // hash still ends as success. Any rows already collected are dropped.
                        if (name.contains("No result")) {
                            return new kotlin.Pair(callback.owner.getSuccessCode(), new ArrayList<>());
                        }

                        // One row without a hash fails the whole parse, and any earlier valid rows
                        // are discarded.
                        if (infohash == null) {
                            return new kotlin.Pair(callback.owner.getErrorCode(), callback.owner.getSourceErrorMessage());
                        }

                        results.add(new MagnetLink(infohash, magnet, name, size, time));
                    }

                    // Success also uses successCode, which the dispatcher sends to the success
                    // callback.
                    return new kotlin.Pair<>(callback.owner.getSuccessCode(), results);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing is reported as the source error under errorCode.
            AppExtensionsKt.logException(callback, "torrentkitty", e);
            return new kotlin.Pair<>(callback.owner.getErrorCode(), callback.owner.getSourceErrorMessage());
        }
    }
}
