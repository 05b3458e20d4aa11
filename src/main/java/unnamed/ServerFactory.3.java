package unnamed;

import retrofit2.CallAdapter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Factory lambda used for the lazy server in MagnetSearchPresenter2.
 */
final class ServerFactory extends LambdaBase implements ResultProvider
{

    @Override
    public Object get2()
    {
        return createServer();
    }

    public final RxSearchApi createServer()
    {
        // Uses the RxJava call adapter, so the API methods return Observables that can be chained.
        return (RxSearchApi) RetrofitConfig.Companion.create(RetrofitConfig.INSTANCE, RxSearchApi.class, "https://www.btcherries.org/", null, (CallAdapter.Factory) RxJavaCallAdapterFactory.ន(), null, 20, null);
    }

    public static final ServerFactory INSTANCE = new ServerFactory();

    ServerFactory()
    {
        super(0);
    }
}
