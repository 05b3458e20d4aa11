/*
 * Parses search-result HTML with Jsoup into MagnetLink entries and reports the outcome as a pair
 * of the presenter's status code and a payload. Each table read adds one entry. The first table
 * that lacks a title, a magnet link or a size, or whose link has no 40-digit hex hash, ends the
 * parse with the error code and message. invoke runs parseSearchResults, and any exception is
 * logged and turned into an error pair.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class ParseTask extends Lambda implements Function0 {
    final SearchCallback searchCallback;

    final String html;

    public final Pair<Integer, Serializable> parseSearchResults() {
        try {
            Document doc;
            try {
                // Lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                doc = Jsoup.parse(this.html);
            } catch (IOException e) {
                // A parse failure gives the presenter's error code and message, the same pair used
                // for every failure below.
                return new Pair<>(this.searchCallback.presenter.getErrorCode(), this.searchCallback.presenter.getErrorMessage());
            }
            if (doc == null) {
                return new Pair<>(this.searchCallback.presenter.getErrorCode(), this.searchCallback.presenter.getErrorMessage());
            }

            // Tables are taken from elements with class table-condensed; if there are none, the
            // loop is skipped and an empty success list is returned.
            Elements tables = doc.getElementsByClass("table-condensed").select("table");
            ArrayList results = new ArrayList();
            for (Element table : tables) {
                Elements rows = table.getElementsByTag("tr");
                Element title_row;
                Elements title_links;
                String raw_title;
                String cleaned_title;
                String title;
                // The title is the anchor text of the first row with both literal markers removed;
                // get(0) on an empty row list throws, and the outer catch handles it.
                if (rows != null && (title_row = rows.get(0)) != null && (title_links = title_row.getElementsByTag("a")) != null
                        && (raw_title = title_links.text()) != null
                        && (cleaned_title = raw_title.replace("New!", "")) != null) {
                    title = cleaned_title.replace("[email protected]", "");
                } else {
                    title = null;
                }

                Elements label_element = table.getElementsByClass("ls-magnet");
                Element label;
                Elements anchors;
                Element magnet_link;
                String magnet;
                if (label_element != null && (label = label_element.first()) != null && (anchors = label.getElementsByTag("a")) != null
                        && (magnet_link = anchors.first()) != null) {
                    magnet = magnet_link.attr("href");
                } else {
                    magnet = null;
                }

                // The size is the text of the second strong in the second row, and the seed below
                // reads the first strong of that same row.
                Elements size_rows = table.getElementsByTag("tr");
                Element size_row;
                Elements size_strongs;
                Element size_cell;
                String size;
                if (size_rows != null && (size_row = size_rows.get(1)) != null && (size_strongs = size_row.getElementsByTag("strong")) != null
                        && (size_cell = size_strongs.get(1)) != null) {
                    size = size_cell.text();
                } else {
                    size = null;
                }

                Elements seed_rows = table.getElementsByTag("tr");
                Element seed_row;
                Elements seed_strongs;
                Element seed_cell;
                String seed;
                if (seed_rows != null && (seed_row = seed_rows.get(1)) != null && (seed_strongs = seed_row.getElementsByTag("strong")) != null
                        && (seed_cell = seed_strongs.get(0)) != null) {
                    seed = seed_cell.text();
                } else {
                    seed = null;
                }

                // The seed may be null, but the title, magnet and size are all required.
                if (title != null && magnet != null && size != null) {
                    // Example: an href containing a run of 40 hex digits yields that run as the
                    // hash; if the longest run is 39 digits, find returns null and the whole parse
                    // fails.
                    MatchResult match = new Regex("[0-9a-fA-F]{40}").find(magnet, 0);
                    if (match != null) {
                        String hash = match.getValue();
                        if (hash != null) {
                            results.add(new MagnetLink(hash, magnet, title, size, seed));
                            continue;
                        }
                    }
                    return new Pair<>(this.searchCallback.presenter.getErrorCode(), this.searchCallback.presenter.getErrorMessage());
                }
                return new Pair<>(this.searchCallback.presenter.getErrorCode(), this.searchCallback.presenter.getErrorMessage());
            }
            // Reached only when every table produced an entry, including when there were no
            // tables.
            return new Pair<>(this.searchCallback.presenter.getSuccessCode(), results);
        } catch (Exception e) {
            // Logs the exception with the label zhongzi, then returns the error code with a
            // resource string followed by the exception's message.
            AppExtensionsKt.logException(this.searchCallback, "zhongzi", e);
            return new Pair<>(this.searchCallback.presenter.getErrorCode(),
                    AppExtensionsKt.getString(this.searchCallback.presenter, com.galneren.R.string.cc) + " " + e.getMessage());
        }
    }

    ParseTask(SearchCallback searchCallback, String html) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.searchCallback = searchCallback;
        this.html = html;
    }

    @Override
    public Object invoke() {
        return this.parseSearchResults();
    }
}
