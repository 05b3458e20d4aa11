package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galneren.common.AppConfig;

final class ServiceInitializer extends LambdaBase implements ResultProvider {
	public static final ServiceInitializer INSTANCE = new ServiceInitializer();

	@Override
	public Object invoke() {
		return fetchService();
	}

	/**
	 * Reads the base URL from Firebase Remote Config on every call; the presenter's lazy holder
	 * limits this to once per presenter.
	 */
	public final CILIBAService fetchService() {
		JsonConverters.Factory factory = JsonConverters.INSTANCE;
		String baseUrl = FirebaseRemoteConfig.getInstance().getString(AppConfig.INSTANCE.getClbCode());
		Intrinsics.checkExpressionValueIsNotNull(baseUrl, "FirebaseRemoteConfig.get…e().getString(KEY_CILIBA)");
		return factory.parse(CILIBAService.class, baseUrl, false);
	}

	ServiceInitializer() {
		super(0);
	}
}
