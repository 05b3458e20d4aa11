/*
 * Fetches one site's search results for a key and page, and enriches each result from its detail
 * page. A cold Observable fetches the search page on an io thread, and map turns its list items
 * into MovieItems. Each item is then fetched again for a better poster, toList gathers the items,
 * and success receives them on the main thread. A throw at any stage goes to the error action
 * instead, so a single failing detail page loses the whole result.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Scrapes an HTML search page and turns each result into a MovieItem. Each result then costs one
 * more request, for its detail page, before success is called.
 */
public final class DysfzSearch extends BaseModel<PresenterLifecycle> implements SearchModel {
   /**
    * Both the search URL and every relative detail link resolve against this root, so changing it
    * moves both.
    */
   private final String baseUrl = "http://www.dysfz.cc";

   /**
    * Returns the site root that search URLs are built on. It changes no state.
    */
   public final String getBaseUrl() {
      return this.baseUrl;
   }

   @Override
   public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, final int page, Integer limit) {
      // A null key or success throws here, before any request is made. The error callback may be
      // null.
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(success, "success");
      // Nothing runs until the subscribe at the end of the chain, and each subscription fetches
      // the page again.
      Observable<Document> observable = Observable.create(new Observable.OnSubscribe<Document>() {
         @Override
         public final void call(Subscriber<? super Document> emitter) {
            try {
               emitter.onStart();
               // Key "abc" on page 2 gives root + "/key/abc/2". The key is URL-encoded (a space as
               // %20), and the request gives up after 5000 ms.
               emitter.onNext(Jsoup.connect(DysfzSearch.this.getBaseUrl() + "/key/" + StringUtilsKt.urlEncode(key).replace("+", "%20") + "/" + page).timeout(5000).get());
               emitter.onCompleted();
            } catch (Throwable reason) {
               // Checked exceptions from the fetch are rethrown unchanged instead of being
               // wrapped.
               throw sneakyThrow(reason);
            }
         }

         // Rethrows a checked exception without declaring it
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Erasure makes the cast a no-op at runtime, so any Throwable passes through unchanged
            // and the return type is never used.
            throw (T) thrown;
         }
      });
      Intrinsics.checkExpressionValueIsNotNull(observable, "Observable.create<Docume…t.onCompleted()\n        }");
      // The search page is fetched off the main thread too.
      observable.subscribeOn(Schedulers.io()).map(new Func1<Document, ArrayList<MovieItem>>() {
         @Override
         public final ArrayList<MovieItem> call(Document document) {
            // The CSS path ties parsing to the page's exact layout. If the layout differs, nothing
            // matches and the caller gets an empty list through success, not an error.
            Elements lists = document.select("body > div.wrap.clearfix > div.main.shadow.fl > ul");
            Element firstList;
            Elements elements;
            // When the selector matches no list, elements stays null and an empty list is
            // returned.
            if (lists != null && (firstList = lists.first()) != null) {
               elements = firstList.getElementsByTag("li");
            } else {
               elements = null;
            }

            ArrayList<MovieItem> list = new ArrayList<>();
            if (elements != null) {
               for (Element element : elements) {
                  // Each li is expected to hold an a element, a .pic element with an img, and a
                  // .txt element with a p. An li lacking any of them (an ad entry) is skipped.
                  if (element.select("a").first() == null || element.getElementsByClass("pic").first() == null
                        || element.getElementsByClass("txt").first() == null || element.getElementsByClass("txt").first().getElementsByTag("p").first() == null) {
                     continue;
                  }
                  // The title is the text of the li's first a element.
                  String title = element.select("a").first().text();
                  // attr on Elements reads the first img that has a src, and gives an empty string
                  // when no img has one.
                  String posterUrl = element.getElementsByClass("pic").first().getElementsByTag("img").attr("src");
                  Intrinsics.checkExpressionValueIsNotNull(element, "it");
                  // The skip test above guarantees that pic is present, so detailUrl is its href,
                  // or an empty string when it has none.
                  Element pic = element.getElementsByClass("pic").first();
                  String detailUrl;
                  if (pic != null) {
                     detailUrl = pic.attr("href");
                  } else {
                     detailUrl = null;
                  }

                  List pathParts;
                  String fileName;
                  List nameParts;
                  String id;
                  // The id is the file name (without extension) of the fourth path segment
                  if (detailUrl != null && (pathParts = StringsKt.split(detailUrl, new String[]{"/"}, false, 0)) != null
                        && (fileName = (String)CollectionsKt.getOrNull(pathParts, 3)) != null
                        && (nameParts = StringsKt.split(fileName, new String[]{"."}, false, 0)) != null) {
                     // For "/a/b/123.html", splitting on "/" gives ["", "a", "b", "123.html"], so
                     // the id is "123". Fewer segments give a null id.
                     id = (String)CollectionsKt.getOrNull(nameParts, 0);
                  } else {
                     id = null;
                  }

                  // ownText excludes child elements, so the p text used as the summary is not
                  // repeated in info.
                  String info = element.getElementsByClass("txt").first().ownText();
                  String summary = element.getElementsByClass("txt").first().getElementsByTag("p").first().text();
                  // Only the title, summary, detail link, id, poster and info are filled. The
                  // three null slots stay null.
                  list.add(new MovieItem(null, null, title, null, summary, detailUrl, id, posterUrl, info));
               }
            }

            return list;
         }
      }).flatMap(new Func1<ArrayList<MovieItem>, Observable<MovieItem>>() {
         @Override
         public final Observable<MovieItem> call(ArrayList<MovieItem> list) {
            // Splits the list into single items so the next flatMap can fetch each detail page. An
            // empty list completes at once.
            return Observable.from(list);
         }
      }).observeOn(Schedulers.io()).flatMap(new Func1<MovieItem, Observable<MovieItem>>() {
         @Override
         public final Observable<MovieItem> call(MovieItem item) {
            try {
               // One request per item, a relative page link taken from the site root. A failure on
               // any single detail page is rethrown and ends the whole stream, not only that item.
               Document document = Jsoup.connect(new URL(new URL(DysfzSearch.this.getBaseUrl()), item.getDetailUrl()).toString()).get();
               Elements images;
               if (document != null) {
                  // The poster is the img inside the fourth p of the detail block. When there is
                  // no such img, select gives an empty result.
                  images = document.select("body > div.wrap.clearfix > div.fl > div:nth-child(1) > div.detail > p:nth-child(4) > img");
               } else {
                  images = null;
               }

               String posterUrl;
               // Empty Elements give an empty src, so the item keeps the poster taken from the
               // search list.
               if (images == null || (posterUrl = images.attr("src")).isEmpty()) {
                  posterUrl = item.getPosterUrl();
               }

               // The same item object is changed in place and re-emitted, so success receives the
               // objects that map built.
               item.setPosterUrl(posterUrl);
               return Observable.just(item);
            } catch (Throwable reason) {
               throw sneakyThrow(reason);
            }
         }

         // Rethrows a checked exception without declaring it
         private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MovieItem>>() {
         @Override
         public final void call(List<MovieItem> list) {
            // Runs on the main thread with every item in emission order. The list may be empty.
            success.invoke(list);
         }
      }, new Action1<Throwable>() {
         @Override
         public final void call(Throwable e) {
            Intrinsics.checkExpressionValueIsNotNull(e, "it");
            // Every failure is reported. The optional error callback receives the empty-result
            // text, not the exception message.
            AppExtensionsKt.reportThrowable(e);
            Function1 callback = error;
            if (callback != null) {
               callback.invoke(AppExtensionsKt.getResultEmptyText(DysfzSearch.this));
            }

         }
      });
   }
}
