package unnamed;

final class ServiceProvider extends LambdaBase implements ResultProvider  {
    /**
     * A single shared instance is created once in the static initializer and used as the lazy
     * factory.
     */
    public static final ServiceProvider INSTANCE;

    @Override
    public Object get2() {
        return this.createService();
    }

    public final SearchApi2 createService() {
        return (SearchApi2) ApiClient.Companion.create$default(ApiClient.retrofit, SearchApi2.class, false, 2, null);
    }

    ServiceProvider() {
        super(0);
    }

    static {
        ServiceProvider instance = new ServiceProvider();
        INSTANCE = instance;
    }
}
