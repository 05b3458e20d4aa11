package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

final class ServerFactory extends LambdaBase implements ResultProvider {
  public static final ServerFactory INSTANCE = new ServerFactory();

  @Override
  public Object get2() {
    return createServer();
  }

  /**
   * The base URL is read from Firebase Remote Config when the server is built. Since it is built
   * lazily once, later config changes do not reach it. The Rx adapter lets calls return Rx types.
   */
  public final SoBtServer createServer() {
    RetrofitConfig.Companion companion = RetrofitConfig.Companion;
    String serverUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getSobtCode());
    Intrinsics.checkExpressionValueIsNotNull(serverUrl, "FirebaseRemoteConfig.get\u2026nce().getString(KEY_SOBT)");
    return (SoBtServer) RetrofitConfig.Companion.create$default(companion, SoBtServer.class, serverUrl, null,
            (CallAdapter.Factory) RxJavaCallAdapterFactory.create(), null, 20, null);
  }

  ServerFactory() {
    super(0);
  }
}
