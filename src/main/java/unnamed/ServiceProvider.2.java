package unnamed;

/**
 * Initializer for the lazy service field. Each invoke builds a new CILI001Service through
 * RetrofitClient.
 */
final class ServiceProvider extends Lambda implements Function0 {
  public static final ServiceProvider INSTANCE = new ServiceProvider();

  @Override
  public Object invoke() {
    return createService();
  }

  public final CILI001Service createService() {
    return RetrofitClient.INSTANCE.create(CILI001Service.class, true);
  }
  ServiceProvider() {
    super(0);
  }
}
