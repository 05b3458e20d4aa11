package unnamed;

import com.kk.mvp.base.BaseModel;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Searches through a REST API and maps each result item to a MagnetLink. The sort order can be
 * chosen.
 */
public final class SortedSearchPresenter extends BaseModel<SearchView> implements SearchPresenter2, BasePresenter {
   private final String aiSortKey;
   private final String hotSortKey;
   private final String timeSortKey;
   /**
    * The API client is created on first use only, by ServerProvider.
    */
   private final Lazy server$delegate;
   static final ResultSource[] $$delegatedProperties = new ResultSource[]{(ResultSource)Reflection.property(new ServicePropertyReference(Reflection.getOrCreateKotlinClass(SortedSearchPresenter.class), "server", "getServer()Lcom/galneren/data/server/CiliWangServer;"))};

   public SortedSearchPresenter() {
      this.aiSortKey = "ai";
      this.hotSortKey = "hot";
      this.timeSortKey = "time";
      this.server$delegate = LazyKt.lazy((ResultProvider)SortedSearchPresenter.ServerProvider.INSTANCE);
   }

   @Override
   public void search(String key, final Callback<? super List<? extends LabelSource>, Unit> success, final Callback<? super String, Unit> error, int page, Integer limit, SortOrder type) {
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
      RxObservable.wrap(SearchApi.DefaultImpls.search$default(this.getServer(), key, sortKey, page, 0, 8, null)).map((Transformer)(new Transformer() {
         @Override
         public Object apply(Object response) {
            return this.apply((SearchResponse)response);
         }

         public final List<SearchResponse.Data.Item> apply(SearchResponse response) {
            return response.getData().getItems();
         }
      })).flatMapIterable((Transformer)(new Transformer() {
         @Override
         public Object apply(Object list) {
            return this.apply((List)list);
         }

         public final Observable<SearchResponse.Data.Item> apply(List<SearchResponse.Data.Item> list) {
            return Observable.fromIterable((Iterable)list);
         }
      })).map((Transformer)(new Transformer() {
         @Override
         public Object apply(Object item) {
            return this.apply((SearchResponse.Data.Item)item);
         }

         public final MagnetLink apply(SearchResponse.Data.Item item) {
            Object companion = MagnetLink.Companion;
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
      })).toList().subscribe((Consumer)new ListConsumer(success), (Consumer)(new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable e) {
            Callback callback = error;
            if (callback != null) {
               Unit result = (Unit)callback.invoke(AppExtensionsKt.getResultEmptyText(SortedSearchPresenter.this));
            }

         }
      }));
   }

   /**
    * Without an explicit order, DEFAULT is used, which maps to the "ai" sort key.
    */
   @Override
   public void search(String key, Callback<? super List<? extends LabelSource>, Unit> success, Callback<? super String, Unit> error, int page, Integer limit) {
      Intrinsics.checkParameterIsNotNull(key, "key");
      Intrinsics.checkParameterIsNotNull(success, "success");
      this.search(key, success, error, page, limit, SortOrder.DEFAULT);
   }

   private final SearchApi getServer() {
      Lazy lazy = this.server$delegate;
      ResultSource property = $$delegatedProperties[0];
      return (SearchApi)lazy.getValue();
   }

   static final class ServerProvider extends LambdaBase implements ResultProvider {
      public static final SortedSearchPresenter.ServerProvider INSTANCE = new SortedSearchPresenter.ServerProvider();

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
