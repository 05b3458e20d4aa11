/*
 * Sortable search for ZooqleServer over Rx. The SortOrder picks one of three sort keys, and the
 * lazily built server fetches the page as a String. The nested Func1 singletons then run in order:
 * document, first table-torrents element, its tr rows, one emission per row, and one MagnetLink or
 * null per row. toList gathers the results into one List for SuccessConsumer. ZooqleServerFactory
 * fixes the server and its base URL on the first search of each instance, and any exception in the
 * chain reaches one error handler.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.common.AppConfig;
import com.galneren.data.server.ZooqleServer;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Runs searches through a lazily built ZooqleServer and turns each row of the returned HTML
 * torrent table into a MagnetLink.
 */
public final class ZooqleSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {
   /**
    * The constructor assigns this key, which is sent as the server's sort parameter; for example,
    * SIZE sends "sz" and HOT sends "ns".
    */
   private final String sortSizeKey;

   private final String sortDateKey;

   private final String sortSeedersKey;

   /**
    * This raw Lazy holds the ZooqleServer, and ZooqleServerFactory builds it on the first
    * getValue.
    */
   private final kotlin.Lazy serverHolder;

   /**
    * The server is built on the first call and the same instance is reused afterwards.
    */
   private final ZooqleServer getServer() {
      // Any exception while building the server leaves search directly on the caller's thread
      // instead of reaching errorCallback, and the lazy stays unset, so the next call tries again.
      return (ZooqleServer) serverHolder.getValue();
   }

   @Override
   public void search(String key, Function1<? super List<? extends LabelSource>, kotlin.Unit> success, Function1<? super String, kotlin.Unit> errorCallback, int page, Integer limit) {
      // Only key and success are checked. errorCallback may be null, and limit is passed on but
      // never sent to the server.
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(success, "success");
      search(key, success, errorCallback, page, limit, SortOrder.DEFAULT);
   }

   @Override
   public void search(String key, Function1<? super List<? extends LabelSource>, kotlin.Unit> success, final Function1<? super String, kotlin.Unit> errorCallback, int page, Integer limit, SortOrder type) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(success, "success");
      // checkNotNullParameter throws NullPointerException on the caller's thread before any
      // request is made.
      Intrinsics.checkNotNullParameter(type, "type");
      String sortKey;
      // HOT sorts by seeders, TIME and DEFAULT both sort by date, and SIZE sorts by size. Any
      // other value throws.
      switch(type) {
         case HOT:
            sortKey = sortSeedersKey;
            break;
         case TIME:
         case DEFAULT:
            sortKey = sortDateKey;
            break;
         case SIZE:
            sortKey = sortSizeKey;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      // HTML page -> document -> torrent table -> rows -> one result per row
      RxUtils.applySchedulers(this.getServer().search(key, sortKey, page)).map(HtmlToDocument.INSTANCE).map(SelectTorrentTable.INSTANCE).map(SelectTableRows.INSTANCE).flatMap(RowsToObservable.INSTANCE).map(RowToMagnetLink.INSTANCE).toList().subscribe(new SuccessConsumer(success), new Action1<Throwable>() {
         @Override
         public final void call(Throwable e) {
            // This runs on the main thread, because applySchedulers placed observeOn ahead of all
            // the parsing stages.
            Function1 callback = errorCallback;
            // Every failure, including a page with no results table, reports the generic
            // empty-result text instead of the exception. With a null errorCallback, the error is
            // dropped.
            if (callback != null) {
               callback.invoke(AppExtensionsKt.getResultEmptyText(ZooqleSearch.this));
            }
         }
      });
   }

   /**
    * The sort keys are fixed per instance. No server is built until the first search.
    */
   public ZooqleSearch() {
      this.sortSizeKey = "sz";
      this.sortDateKey = "dt";
      this.sortSeedersKey = "ns";
      this.serverHolder = kotlin.LazyKt.lazy(ZooqleServerFactory.INSTANCE);
   }

   static final class HtmlToDocument implements Func1<String, Document> {
      /**
       * These singletons hold no state, so every search reuses the same stage objects.
       */
      public static final HtmlToDocument INSTANCE = new HtmlToDocument();

      /**
       * Turns the response string into a Document for the table lookup that follows.
       */
      @Override
      public final Document call(String it) {
         // Jsoup parses leniently, so an error page still yields a Document, and the failure shows
         // up in a later stage.
         return Jsoup.parse(it);
      }
   }

   static final class SelectTorrentTable implements Func1<Document, Element> {
      public static final SelectTorrentTable INSTANCE = new SelectTorrentTable();

      /**
       * Picks the first element with class table-torrents. This may be null when the page has no such
       * table.
       */
      @Override
      public final Element call(Document it) {
         Intrinsics.checkNotNullExpressionValue(it, "it");
         return it.getElementsByClass("table-torrents").first();
      }
   }

   static final class SelectTableRows implements Func1<Element, Elements> {
      public static final SelectTableRows INSTANCE = new SelectTableRows();

      /**
       * A missing results table throws here, so the search reports an error rather than an empty
       * list.
       */
      @Override
      public final Elements call(Element it) {
         if (it == null) {
            // throwNpe raises a NullPointerException, which Rx routes to the error handler in
            // search.
            Intrinsics.throwNpe();
         }

         return it.getElementsByTag("tr");
      }
   }

   static final class RowsToObservable implements Func1<Elements, Observable<Element>> {
      public static final RowsToObservable INSTANCE = new RowsToObservable();

      /**
       * Emits each row on its own, so the next map handles rows one by one and toList gathers them
       * back.
       */
      @Override
      public final Observable<Element> call(Elements it) {
         // An empty Elements emits nothing, so toList gives success an empty list.
         return Observable.from(it);
      }
   }

   /**
    * Relies on fixed column positions: cell 3 holds the size, cell 4 the seed text, and cell 5 a
    * prog-green element. Header rows and rows with fewer than six cells produce null.
    */
   static final class RowToMagnetLink implements Func1<Element, MagnetLink> {
      public static final RowToMagnetLink INSTANCE = new RowToMagnetLink();

      // Builds one result from a table row; any missing cell yields null
      @Override
      public final MagnetLink call(Element it) {
         // The checks run in sequence, and the first missing piece leaves result null; that null
         // still reaches success as a list entry, because no stage filters it.
         Intrinsics.checkNotNullExpressionValue(it, "it");
         MagnetLink result = null;
         Element tor_name = it.getElementsByClass("text-trunc").first();
         if (tor_name != null) {
            Element tor_name_link = tor_name.getElementsByTag("a").first();
            if (tor_name_link != null) {
               String tor_name_str = tor_name_link.text();
               if (tor_name_str != null) {
                  // Only the first matching element's href is used as the link.
                  Elements magnetLinks = it.getElementsByAttributeValueContaining("href", "magnet");
                  if (magnetLinks != null) {
                     String magnetLink = magnetLinks.attr("href");
                     if (magnetLink != null) {
                        Elements tds = it.getElementsByTag("td");
                        if (tds != null) {
                           // getOrNull makes a short row fall through to null instead of throwing on
                           // a missing index.
                           Element tds_3 = CollectionsKt.getOrNull(tds, 3);
                           if (tds_3 != null) {
                              String size = tds_3.text();
                              if (size != null) {
                                 // td is queried again before each cell; the row does not change,
                                 // so the list is the same each time.
                                 tds = it.getElementsByTag("td");
                                 Intrinsics.checkNotNullExpressionValue(tds, "it.tags(\"td\")");
                                 Element tds_4 = CollectionsKt.getOrNull(tds, 4);
                                 if (tds_4 != null) {
                                    // seed is the cell 4 text and becomes the MagnetLink's fifth
                                    // argument.
                                    String seed = tds_4.text();
                                    if (seed != null) {
                                       // The placeholder "– N/A –" (with en dashes) in cell 4
                                       // discards the whole row.
                                       String seed_str = !seed.equals("\u2013 N/A \u2013") ? seed : null;
                                       if (seed_str != null) {
                                          tds = it.getElementsByTag("td");
                                          Intrinsics.checkNotNullExpressionValue(tds, "it.tags(\"td\")");
                                          Element tds_5 = CollectionsKt.getOrNull(tds, 5);
                                          if (tds_5 != null) {
                                             // Only the first prog-green element inside cell 5
                                             // counts, and a cell without one discards the row.
                                             tds_5 = tds_5.getElementsByClass("prog-green").first();
                                             if (tds_5 != null) {
                                                String seed_count = tds_5.text();
                                                if (seed_count != null) {
                                                   // Keeps both the normalized magnet and the full
                                                   // link. The title gains the count from cell 5, so
                                                   // name "Foo" and count "12" give "Foo [SE 12]".
                                                   String hash = StringUtilsKt.findHash(magnetLink);
                                                   // Example: a row with the link text Foo, cell 3 "1.2
                                                   // GB", cell 4 "x" and a prog-green "12" gives
                                                   // MagnetLink(hash, href, "Foo [SE 12]", "1.2 GB",
                                                   // "x").
                                                   result = new MagnetLink(hash, magnetLink, tor_name_str + " [SE " + seed_count + ']', size, seed_str);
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

         return result;
      }
   }

   static final class ZooqleServerFactory extends Lambda implements Function0 {
      /**
       * This shared factory holds no state, and each ZooqleSearch still gets its own server,
       * because its Lazy stores the result.
       */
      public static final ZooqleServerFactory INSTANCE = new ZooqleServerFactory();

      @Override
      public Object invoke() {
         return this.create();
      }

      /**
       * The base URL is read from Firebase Remote Config under KEY_ZOOQLE only when the server is
       * first needed. Later config changes do not reach the already created instance. The Rx adapter
       * lets search calls return observables.
       */
      public final ZooqleServer create() {
         // The key name comes from AppConfig.getZooqleCode(). Retrofit rejects a value that is not
         // a valid base URL ending in a slash.
         String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getZooqleCode());
         Intrinsics.checkNotNullExpressionValue(baseUrl, "FirebaseRemoteConfig.get\u2026e().getString(KEY_ZOOQLE)");
         // No converter beyond scalars is added, so the Observable carries the HTML as a String
         // for HtmlToDocument.
         return RetrofitConfig.Companion.create(ZooqleServer.class, baseUrl, null, RxJavaCallAdapterFactory.create());
      }

      ZooqleServerFactory() {
         // super(0) gives the Lambda an arity of zero, matching Function0.
         super(0);
      }
   }
}
