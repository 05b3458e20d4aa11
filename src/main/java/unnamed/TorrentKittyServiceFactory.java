/*
 * Supplies the Lazy in TorrentKittySearch: invoke builds a TorrentKittyApi through RetrofitConfig
 * with only the scalars converter and no Rx adapter, so its method returns a Call. The base URL is
 * read from Remote Config, under the key AppConfig names, when the service is first built.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TorrentKittyServiceFactory extends Lambda implements Function0  {
    /**
     * A single shared instance is created once in the static initializer and used as the lazy
     * factory.
     */
    public static final TorrentKittyServiceFactory INSTANCE;

    @Override
    public Object invoke() {
        return this.createService();
    }

    public final TorrentKittyApi createService() {
        return RetrofitConfig.Companion.create(TorrentKittyApi.class,
                FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getTorrentKittyCode()));
    }

    TorrentKittyServiceFactory() {
        super(0);
    }

    static {
        INSTANCE = new TorrentKittyServiceFactory();
    }
}
