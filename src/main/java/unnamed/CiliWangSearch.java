/*
 * Runs a sortable keyword search against a JSON API and maps the returned items to MagnetLink
 * values. The order picks one of three sort keys, and the request goes through
 * RxUtils.applySchedulers. Items are then taken from the data level, emitted one by one, mapped,
 * collected with toList and handed to success through SuccessConsumer. Any error in the chain
 * sends the empty-result text to error. The API client comes from a Lazy built once by
 * ServerProvider and shared by every search of this instance.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Searches through a REST API and maps each result item to a MagnetLink. The sort order can be
 * chosen.
 */
public final class CiliWangSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {
   /**
    * The three sort keys sent to the server; every SortOrder maps onto one of them.
    */
   private final String aiSortKey;
   private final String hotSortKey;
   private final String timeSortKey;
   /**
    * The API client is created on first use only, by ServerProvider.
    */
   private final Lazy serverLazy;

   public CiliWangSearch() {
      this.aiSortKey = "ai";
      this.hotSortKey = "hot";
      this.timeSortKey = "time";
      this.serverLazy = LazyKt.lazy(CiliWangSearch.ServerProvider.INSTANCE);
   }

   @Override
   public void search(String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, int page, Integer limit, SortOrder type) {
      // These throw before any request is made if a non-null parameter arrives as null. error is
      // allowed to be null.
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(success, "success");
      Intrinsics.checkParameterIsNotNull(type, "type");
      String sortKey;
      // DEFAULT and SIZE share the "ai" key, since no size key exists. An unmatched value throws
      // NoWhenBranchMatchedException.
      switch(type) {
      case DEFAULT:
      case SIZE:
         sortKey = this.aiSortKey;
         break;
      case HOT:
         sortKey = this.hotSortKey;
         break;
      case TIME:
         sortKey = this.timeSortKey;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // Default mask 8 makes the fourth parameter take its declared default, so the 0 passed for
      // it is ignored. limit is not sent.
      RxUtils.applySchedulers(SearchApi.DefaultImpls.searchWithDefaults(this.getServer(), key, sortKey, page, 0, 8, null)).map(new Func1() {
         @Override
         public Object call(Object response) {
            return this.apply((SearchResponse)response);
         }

         public final List<SearchResponse.Data.Item> apply(SearchResponse response) {
            // If data is missing, this call throws, and that fails the whole search through the
            // error action.
            return response.getData().getItems();
         }
      }).flatMap(new Func1() {
         @Override
         public Object call(Object list) {
            return this.apply((List)list);
         }

         public final Observable<SearchResponse.Data.Item> apply(List<SearchResponse.Data.Item> list) {
            // Emits items one at a time so the next map runs once per item. An empty list
            // completes at once, and toList then delivers an empty list to success.
            return Observable.from(list);
         }
      }).map(new Func1() {
         @Override
         public Object call(Object item) {
            return this.apply((SearchResponse.Data.Item)item);
         }

         public final MagnetLink apply(SearchResponse.Data.Item item) {
            String iconUrl = item.getIconUrl();
            String hash = item.getIconUrl();
            // A null value throws a NullPointerException here, and that fails the whole search.
            if (hash == null) {
               Intrinsics.throwNpe();
            }

            String magnet = StringUtilsKt.hashToMagnet(hash);
            String primaryName = item.getPrimaryName();
            String secondaryName = item.getSecondaryName();
            String description = item.getDescription();
            return new MagnetLink(iconUrl, magnet, primaryName, secondaryName, description);
         }
      }).toList().subscribe(new SuccessConsumer(success), new Action1<Throwable>() {
         @Override
         public final void call(Throwable e) {
            // error is optional. When present, it receives the source's empty-result text, never
            // the throwable's message.
            Function1 callback = error;
            if (callback != null) {
               callback.invoke(AppExtensionsKt.getResultEmptyText(CiliWangSearch.this));
            }

         }
      });
   }

   /**
    * Without an explicit order, DEFAULT is used, which maps to the "ai" sort key.
    */
   @Override
   public void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, Function1<? super String, Unit> error, int page, Integer limit) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(success, "success");
      this.search(key, success, error, page, limit, SortOrder.DEFAULT);
   }

   private final SearchApi getServer() {
      // The first call runs ServerProvider.invoke; later calls return the same SearchApi.
      return (SearchApi)serverLazy.getValue();
   }

   /**
    * Stateless initializer handed to LazyKt.lazy, so one INSTANCE serves every CiliWangSearch.
    */
   static final class ServerProvider extends Lambda implements Function0 {
      public static final CiliWangSearch.ServerProvider INSTANCE = new CiliWangSearch.ServerProvider();

      ServerProvider() {
         super(0);
      }

      /**
       * Builds the API with a Gson converter and an RxJava call adapter.
       */
      @Override
      public final SearchApi invoke() {
         return RetrofitConfig.Companion.create(SearchApi.class, "https://www.ciliwang1.club",
               GsonConverterFactory.create(), RxJavaCallAdapterFactory.create());
      }
   }
}
