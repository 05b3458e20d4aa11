package unnamed;

/**
 * Initializer behind the presenter's lazy service; every invoke creates a new service instance.
 */
final class ServiceFactory extends LambdaBase implements ResultProvider {
  public static final ServiceFactory INSTANCE = new ServiceFactory();

  public final GaoQingFmService createService() {
    // The service is bound to the site's base address given here.
    GaoQingFmService service = (GaoQingFmService)RetrofitHelper.Companion.create$default(RetrofitHelper.Companion, (Class)(GaoQingFmService.class), "https://gaoqing.fm", false, 4, (Object)null);
    return service;
  }

  @Override
  public Object invoke() {
    GaoQingFmService service = this.createService();
    return service;
  }

  ServiceFactory() {
    super(0);
  }
}
