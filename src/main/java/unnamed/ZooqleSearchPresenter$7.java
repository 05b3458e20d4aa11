package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;
import com.galneren.data.server.ZooqleServer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

final class ZooqleSearchPresenter$7 extends Lambda implements Function0 {
   public static final ZooqleSearchPresenter$7 INSTANCE = new ZooqleSearchPresenter$7();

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
      RetrofitConfig.Companion companion = RetrofitConfig.Companion;
      String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getZooqleCode());
      Intrinsics.checkNotNullExpressionValue(baseUrl, "FirebaseRemoteConfig.get\u2026e().getString(KEY_ZOOQLE)");
      return (ZooqleServer) companion.create(ZooqleServer.class, baseUrl, null, (CallAdapter.Factory) RxJavaCallAdapterFactory.create());
   }

   ZooqleSearchPresenter$7() {
      super(0);
   }
}
