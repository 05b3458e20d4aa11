/*
 * Turns the HTML of one result page, passed in by SearchCallback, into MagnetLink entries for
 * ParseResultConsumer. Only the first element of class list-box is read, and each list-con inside
 * it becomes one entry with a name, date, size and detail URL. A page with no list-box yields
 * listCode with an empty list, so it counts as no results rather than as an error. Any exception,
 * such as an entry missing an expected tag, fails the whole page.
 */
package unnamed;

import unnamed.SearchEmitter.SearchCallback;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Parses a result page into MagnetLink entries. The pair's first value is the owner's listCode
 * for a list, or its errorCode for a message.
 */
final class ListParser extends Lambda implements Function0 {
    final String html;
    final SearchCallback callback;

    ListParser(String html, SearchCallback callback) {
        super(0);
        this.html = html;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return parseList();
    }

    // Returns a result code paired with either the parsed links or an error message.
    public final kotlin.Pair<Integer, Serializable> parseList() {
        try {
            final org.jsoup.nodes.Document document = org.jsoup.Jsoup.parse(html);
            final ArrayList<MagnetLink> list = new ArrayList<MagnetLink>();

            if (document == null) {
                return new kotlin.Pair<Integer, Serializable>(callback.emitter.owner.getErrorCode(), callback.emitter.owner.getErrorMessage());
            }

            if (document.getElementsByClass("list-box").size() == 0) {
                Integer code = callback.emitter.owner.getListCode();
                ArrayList<MagnetLink> empty = new ArrayList<MagnetLink>();
                return new kotlin.Pair<Integer, Serializable>(code, empty);
            }

            org.jsoup.select.Elements listBoxes = document.getElementsByClass("list-box");
            if (listBoxes != null) {
                org.jsoup.nodes.Element listBox = listBoxes.get(0);
                if (listBox != null) {
                    org.jsoup.select.Elements listCon = listBox.getElementsByClass("list-con");
                    if (listCon != null) {
                        // removeIndex drops one entry by position before reading. An index outside
                        // the list throws and lands in the catch below.
                        if (callback.emitter.removeIndex != null) {
                            listCon.remove(callback.emitter.removeIndex.intValue());
                        }
                        for (org.jsoup.nodes.Element it : listCon) {
                            // The name is the first anchor's text with every ".torrent" removed.
                            // The date and size are the first and second b elements inside the
                            // first dd.
                            String name = it.getElementsByTag("a").get(0).text();
                            Intrinsics.checkNotNullExpressionValue(name, "it.getElementsByTag(\"a\")[0].text()");
                            name = name.replace(".torrent", "");
                            String date = it.getElementsByTag("dd").get(0).getElementsByTag("b").get(0).text();
                            String size = it.getElementsByTag("dd").get(0).getElementsByTag("b").get(1).text();
                            StringBuilder sb = new StringBuilder();
                            StringBuilder urlBuilder = sb.append("http://newbtkitty.org");
                            Intrinsics.checkNotNullExpressionValue(it, "it");
                            // An entry without a direct child anchor is skipped rather than
                            // failing the page.
                            org.jsoup.nodes.Element child = it.selectFirst("> a");
                            if (child != null) {
                                String href = child.attr("href");
                                if (href != null) {
                                    // The link here is the detail page URL, the site base followed
                                    // by the href. DetailMagnetMapper later replaces it with the
                                    // magnet text.
                                    String downloadUrl = urlBuilder.append(href).toString();
                                    list.add(new MagnetLink(null, downloadUrl, name, size, date));
                                }
                            }
                        }
                        return new kotlin.Pair<Integer, Serializable>(callback.emitter.owner.getListCode(), list);
                    }
                }
            }
            // Reached when list-box, its first element or its list-con lookup is null.
            return new kotlin.Pair<Integer, Serializable>(callback.emitter.owner.getErrorCode(), callback.emitter.owner.getErrorMessage());
        } catch (Exception e) {
            AppExtensionsKt.logException(callback, "btkitty", e);
            // Exceptions return errorCode with the result-empty text, not errorMessage.
            return new kotlin.Pair(callback.emitter.owner.getErrorCode(), AppExtensionsKt.getResultEmptyText(callback.emitter.owner));
        }
    }
}
