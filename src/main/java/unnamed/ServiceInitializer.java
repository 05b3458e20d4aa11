package unnamed;

/**
 * Factory for the search service, called by BtKittySearch's lazy holder the first time the service
 * is used.
 */
final class ServiceInitializer extends LambdaBase implements ResultProvider {
    public static final ServiceInitializer INSTANCE = new ServiceInitializer();

    @Override
    public Object invoke() {
        return createService();
    }

    public final BtKittyService createService() {
        return (BtKittyService) ServiceFactory.Companion.createDefault(ServiceFactory.Companion, BtKittyService.class, "http://newbtkitty.org", false, 4, null);
    }

    ServiceInitializer() {
        super(0);
    }
}
