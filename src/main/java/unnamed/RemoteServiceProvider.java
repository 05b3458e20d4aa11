package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.ConfigKeys;

/**
 * Single shared factory, used by the presenter's lazy service field.
 */
final class RemoteServiceProvider extends FunctionBase implements ResultProvider {
    public static final RemoteServiceProvider INSTANCE;

    public final ListApi createService() {
        ServiceFactory.Companion parser = ServiceFactory.Companion;
        // The config string is read at creation time, so its value depends on whatever remote
        // config has been fetched by then.
        String json = FirebaseRemoteConfig.getInstance().getString(ConfigKeys.INSTANCE.getZzsoCode());
        return (ListApi) ServiceFactory.Companion.createService(parser, ListApi.class, json, false, 4, null);
    }

    RemoteServiceProvider() {
        super(0);
    }

    static {
        RemoteServiceProvider provider = new RemoteServiceProvider();
        INSTANCE = provider;
    }

    @Override
    public Object invoke() {
        return this.createService();
    }
}
