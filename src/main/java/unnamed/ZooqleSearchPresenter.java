package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Runs searches through a lazily built ZooqleServer and turns each row of the returned HTML
 * torrent table into a MagnetLink.
 */
public final class ZooqleSearchPresenter extends BaseModel<PresenterLifecycle> implements SearchPresenter2 {
   static final ResultSource[] serverProperties;

   private final String sortSizeKey;

   private final String sortDateKey;

   private final String sortSeedersKey;

   private final kotlin.Lazy serverHolder;

   /**
    * The server is built on the first call and the same instance is reused afterwards.
    */
   private final ZooqleServer getServer() {
      kotlin.Lazy serverHolder1 = this.serverHolder;
      ResultSource serverProperty = serverProperties[0];
      return (ZooqleServer) serverHolder1.getValue();
   }

   @Override
   public void search(String key, Callback<? super List<? extends LabelSource>, kotlin.Unit> success, Callback<? super String, kotlin.Unit> errorCallback, int p, Integer limit) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(success, "success");
      searchSorted(key, success, errorCallback, p, limit, SortOrder.DEFAULT);
   }

   @Override
   public void searchSorted(String key, Callback<? super List<? extends LabelSource>, kotlin.Unit> success, final Callback<? super String, kotlin.Unit> errorCallback, int p, Integer limit, SortOrder type) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(success, "success");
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
      RxUtils.applySchedulers(ZooqleServer.DefaultImpls.search$default(this.getServer(), key, sortKey, p, null, null, 24, null)).map((Transformer) ZooqleSearchPresenter$1.INSTANCE).map((Transformer) ZooqleSearchPresenter$4.INSTANCE).map((Transformer) ZooqleSearchPresenter$5.INSTANCE).flatMap((Transformer) ZooqleSearchPresenter$3.INSTANCE).map((Transformer) ZooqleSearchPresenter$2.INSTANCE).toList().subscribe(new SuccessConsumer(success), (Consumer) (new Consumer<Throwable>() {
         @Override
         public final void accept(Throwable e) {
            Callback errorCallback1 = errorCallback;
            // Every failure, including a page with no results table, reports the generic
            // empty-result text instead of the exception. With a null errorCallback, the error is
            // dropped.
            kotlin.Unit u1 = errorCallback1 != null ? (kotlin.Unit) errorCallback1.invoke(AppExtensionsKt.getResultEmptyText(ZooqleSearchPresenter.this)) : null;
         }
      }));
   }

   static {
      // Property metadata for the lazily held server, read by getServer.
      serverProperties = new ResultSource[]{(ResultSource) ReflectionHelper.property1(new ServicePropertyReference(ReflectionHelper.getOrCreateKotlinClass(ZooqleSearchPresenter.class), "server", "getServer()Lcom/galneren/data/server/ZooqleServer;"))};
   }

   /**
    * The sort keys are fixed per instance. No server is built until the first search.
    */
   public ZooqleSearchPresenter() {
      this.sortSizeKey = "sz";
      this.sortDateKey = "dt";
      this.sortSeedersKey = "ns";
      this.serverHolder = kotlin.LazyKt.lazy((ResultProvider) ZooqleSearchPresenter$7.INSTANCE);
   }
}
