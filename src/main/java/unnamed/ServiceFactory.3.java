package unnamed;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

final class ServiceFactory extends LambdaBase implements ResultProvider {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    @Override
    public Object invoke() {
        return create();
    }

    /**
     * Builds the Retrofit service for the fixed host with the RxJava call adapter, so its calls
     * return observables.
     */
    public final ChaZhongZiService create() {
        return (ChaZhongZiService) RetrofitConfig.Companion.createService$default(RetrofitConfig.Companion,
                ChaZhongZiService.class, "https://chazhongzi1.com", null, RxJavaCallAdapterFactory.create(), null,
                20, null);
    }

    ServiceFactory() {
        super(0);
    }
}
