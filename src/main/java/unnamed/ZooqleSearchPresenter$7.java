package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

final class ZooqleSearchPresenter$7 extends LambdaBase implements ResultProvider {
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
      String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getKEY_ZOOQLE());
      Intrinsics.checkNotNullExpressionValue(baseUrl, "FirebaseRemoteConfig.get\u2026e().getString(KEY_ZOOQLE)");
      return RetrofitConfig.Companion.create(ZooqleServer.class, baseUrl, null, RxJavaCallAdapterFactory.create());
   }

   ZooqleSearchPresenter$7() {
      super(0);
   }
}
