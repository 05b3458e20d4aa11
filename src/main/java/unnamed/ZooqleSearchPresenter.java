package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.data.server.ZooqleServer;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import rx.functions.Action1;

/**
 * Runs searches through a lazily built ZooqleServer and turns each row of the returned HTML
 * torrent table into a MagnetLink.
 */
public final class ZooqleSearchPresenter extends BaseModel<PresenterLifecycle> implements SortableSearchModel {
   static final KProperty[] serverProperties;

   private final String sortSizeKey;

   private final String sortDateKey;

   private final String sortSeedersKey;

   private final kotlin.Lazy serverHolder;

   /**
    * The server is built on the first call and the same instance is reused afterwards.
    */
   private final ZooqleServer getServer() {
      kotlin.Lazy serverHolder1 = this.serverHolder;
      KProperty serverProperty = serverProperties[0];
      return (ZooqleServer) serverHolder1.getValue();
   }

   @Override
   public void search(String key, Function1<? super List<? extends LabelSource>, kotlin.Unit> success, Function1<? super String, kotlin.Unit> errorCallback, int p, Integer limit) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(success, "success");
      search(key, success, errorCallback, p, limit, SortOrder.DEFAULT);
   }

   @Override
   public void search(String key, Function1<? super List<? extends LabelSource>, kotlin.Unit> success, final Function1<? super String, kotlin.Unit> errorCallback, int p, Integer limit, SortOrder type) {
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
      RxUtils.applySchedulers(this.getServer().search(key, sortKey, p)).map(ZooqleSearchPresenter$1.INSTANCE).map(ZooqleSearchPresenter$4.INSTANCE).map(ZooqleSearchPresenter$5.INSTANCE).flatMap(ZooqleSearchPresenter$3.INSTANCE).map(ZooqleSearchPresenter$2.INSTANCE).toList().subscribe(new SuccessConsumer(success), (Action1) (new Action1<Throwable>() {
         @Override
         public final void call(Throwable e) {
            Function1 errorCallback1 = errorCallback;
            // Every failure, including a page with no results table, reports the generic
            // empty-result text instead of the exception. With a null errorCallback, the error is
            // dropped.
            kotlin.Unit u1 = errorCallback1 != null ? (kotlin.Unit) errorCallback1.invoke(AppExtensionsKt.getResultEmptyText(ZooqleSearchPresenter.this)) : null;
         }
      }));
   }

   static {
      // Property metadata for the lazily held server, read by getServer.
      serverProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ZooqleSearchPresenter.class), "server", "getServer()Lcom/galneren/data/server/ZooqleServer;"))};
   }

   /**
    * The sort keys are fixed per instance. No server is built until the first search.
    */
   public ZooqleSearchPresenter() {
      this.sortSizeKey = "sz";
      this.sortDateKey = "dt";
      this.sortSeedersKey = "ns";
      this.serverHolder = kotlin.LazyKt.lazy(ZooqleSearchPresenter$7.INSTANCE);
   }
}
