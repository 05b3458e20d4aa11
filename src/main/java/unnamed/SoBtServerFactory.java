/*
 * Supplies the Lazy in SobtSearch: LazyKt.lazy calls invoke once, which builds a SoBtServer
 * through RetrofitConfig. The single INSTANCE holds no state, and each SobtSearch still gets its
 * own server, because the Lazy, not this factory, stores the result.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;
import com.galneren.data.server.SoBtServer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

final class SoBtServerFactory extends Lambda implements Function0 {
  public static final SoBtServerFactory INSTANCE = new SoBtServerFactory();

  @Override
  public Object invoke() {
    return createServer();
  }

  /**
   * The base URL is read from Firebase Remote Config when the server is built. Since it is built
   * lazily once, later config changes do not reach it. The Rx adapter lets calls return Rx types.
   */
  public final SoBtServer createServer() {
    String serverUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getSobtCode());
    Intrinsics.checkExpressionValueIsNotNull(serverUrl, "FirebaseRemoteConfig.get\u2026nce().getString(KEY_SOBT)");
    return RetrofitConfig.Companion.create(SoBtServer.class, serverUrl, null,
            RxJavaCallAdapterFactory.create());
  }

  SoBtServerFactory() {
    // super(0) gives the Kotlin Lambda an arity of zero, matching Function0.
    super(0);
  }
}
