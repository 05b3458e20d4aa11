/*
 * Builds the ListApi service through RetrofitConfig, with a base URL read from Firebase Remote
 * Config under the key AppConfig gives. The single INSTANCE is a no-argument Kotlin function that
 * calls createService on every invoke.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Single shared factory, used by the presenter's lazy service field.
 */
final class ZzsoServiceFactory extends Lambda implements Function0 {
    public static final ZzsoServiceFactory INSTANCE;

    public final ListApi createService() {
        // The config string is read at creation time, so its value depends on whatever remote
        // config has been fetched by then.
        String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getZzsoCode());
        return RetrofitConfig.Companion.create(ListApi.class, baseUrl);
    }

    ZzsoServiceFactory() {
        // super(0) gives the Lambda an arity of zero, which matches Function0.
        super(0);
    }

    static {
        INSTANCE = new ZzsoServiceFactory();
    }

    @Override
    public Object invoke() {
        return this.createService();
    }
}
