package unnamed;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Supplies the API service to the presenter's lazy property. Each call to get2 builds a new
 * instance.
 */
final class ServerFactory extends LambdaBase implements ResultProvider {
    public static final ServerFactory INSTANCE = new ServerFactory();

    @Override
    public Object get2() {
        return createServer();
    }

    /**
     * The RxJava call adapter makes calls return Observables, which the presenter's pipeline
     * needs.
     */
    public final ApiService createServer() {
        return (ApiService) RetrofitConfig.Companion.create$default(RetrofitConfig.INSTANCE, ApiService.class, "https://www.cilimao.at", null, (CallAdapter.Factory) RxJavaCallAdapterFactory.ន(), null, 20, null);
    }

    ServerFactory() {
        super(0);
    }
}
