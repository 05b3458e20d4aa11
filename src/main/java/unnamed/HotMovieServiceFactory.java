/*
 * Builds the hot-movie service with a Gson converter and a base address read from Firebase Remote
 * Config under the key that AppConfig supplies. invoke returns a new instance on every call, so
 * keeping a single instance is left to the lazy holder that uses INSTANCE.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;
import com.galneren.data.server.HotMovieService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Supplier for the lazy service in CiliTitleRepository. Each invoke builds a new HotMovieService.
 */
final class HotMovieServiceFactory extends Lambda implements Function0 {
    public static final HotMovieServiceFactory INSTANCE = new HotMovieServiceFactory();

    HotMovieServiceFactory() {
        // Arity 0 marks invoke as taking no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        return createService();
    }

    public final HotMovieService createService() {
        // Because the service is created once, lazily, the Remote Config value present at first
        // use is the one kept.
        String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getCili001Code());
        Intrinsics.checkExpressionValueIsNotNull(baseUrl, "FirebaseRemoteConfig.get…nce().getString(KEY_CILI)");
        return RetrofitConfig.Companion.create(HotMovieService.class, baseUrl, GsonConverterFactory.create());
    }
}
