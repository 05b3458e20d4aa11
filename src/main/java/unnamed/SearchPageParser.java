/*
 * Turns a search-result HTML response into a list of film items for an RxJava chain. The body is
 * parsed with Jsoup, and elements with class row are read from the element with id result1. A row
 * becomes a MovieItem only when its title, side link, poster and summary are all found. Rows
 * missing any part are dropped silently, so the list can be shorter than the number of rows.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;
import rx.Observable;
import rx.functions.Func1;

final class SearchPageParser implements Func1<Response<String>, Observable<? extends List<LabelSource>>> {

  // Builds a film item from every result row that has all of its parts
  public final Observable<? extends List<LabelSource>> parse(Response<String> response) {
    // Only a null response or a null body ends in the error Observable at the end of the method.
    if (response != null) {
      String body = response.body();
      if (body != null) {
        // A page without result1 yields an empty list rather than an error.
        Element resultElement = Jsoup.parse(body).getElementById("result1");
        if (resultElement != null) {
          Elements rows = resultElement.getElementsByClass("row");
          if (rows != null) {
            // Logs the whole rows collection, which turns every row's HTML into text.
            DebugLog.log(("rows:" + rows).toString());
            Collection<LabelSource> rowItems = new ArrayList<>();
            for (Element row : rows) {
              MovieItem item = null;
              Elements contents = row.getElementsByClass("col-md-9");
              if (contents != null) {
                Element content = contents.first();
                if (content != null) {
                  // The link and the poster both come from the row's first x-m-side element: the
                  // link is its first anchor's href, and the poster is its first img's src.
                  Elements linkSides = row.getElementsByClass("x-m-side");
                  if (linkSides != null) {
                    Element linkSide = linkSides.first();
                    if (linkSide != null) {
                      Elements sideLinks = linkSide.getElementsByTag("a");
                      if (sideLinks != null) {
                        Element sideLink = sideLinks.first();
                        if (sideLink != null) {
                          // Jsoup's attr returns an empty string for a missing attribute, so a row
                          // without href still passes this check, with an empty link.
                          String link = sideLink.attr("href");
                          if (link != null) {
                            // The title is the text of the first anchor inside the first col-md-9
                            // block.
                            Elements titleLinks = content.getElementsByTag("a");
                            if (titleLinks != null) {
                              Element titleLink = titleLinks.first();
                              if (titleLink != null) {
                                String title = titleLink.text();
                                if (title != null) {
                                  Elements posterSides = row.getElementsByClass("x-m-side");
                                  if (posterSides != null) {
                                    Element posterSide = posterSides.first();
                                    if (posterSide != null) {
                                      Elements images = posterSide.getElementsByTag("img");
                                      if (images != null) {
                                        Element image = images.first();
                                        if (image != null) {
                                          String poster = image.attr("src");
                                          if (poster != null) {
                                            // The summary is looked up by id viewfilm only inside
                                            // that content block.
                                            Element summaryElement = content.getElementById("viewfilm");
                                            if (summaryElement != null) {
                                              String summary = summaryElement.text();
                                              if (summary != null) {
                                                // The same href fills both link positions of
                                                // MovieItem.
                                                item = new MovieItem(null, null, title, null, null,
                                                    link, link, poster, summary);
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
                  }
                }
              }
              // item stays null whenever any lookup above failed, and that row is then skipped.
              if (item != null) {
                rowItems.add(item);
              }
            }
            // Example: with three rows where the second lacks an img, the result is a two-item
            // list in row order. No rows gives an empty list.
            return Observable.just((List<LabelSource>) rowItems);
          }
        }
        return Observable.just(CollectionsKt.<LabelSource>emptyList());
      }
    }
    return Observable.error(new RuntimeException("html body empty"));
  }

  public static final SearchPageParser INSTANCE = new SearchPageParser();


  @Override
  public Observable<? extends List<LabelSource>> call(Response<String> response) {
    return this.parse(response);
  }
}
