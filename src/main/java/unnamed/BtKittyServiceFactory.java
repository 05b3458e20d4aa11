/*
 * Supplies the search service as a no-argument Kotlin function, so a lazy holder can build it on
 * first access. invoke delegates to createService, which builds the service for a fixed host
 * through RetrofitConfig.
 */
package unnamed;

import com.galneren.data.server.BtKittyService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory for the search service, called by BtKittySearch's lazy holder the first time the service
 * is used.
 */
final class BtKittyServiceFactory extends Lambda implements Function0 {
    /**
     * One stateless shared instance, but each invoke builds a new service.
     */
    public static final BtKittyServiceFactory INSTANCE = new BtKittyServiceFactory();

    @Override
    public Object invoke() {
        return createService();
    }

    public final BtKittyService createService() {
        return RetrofitConfig.Companion.create(BtKittyService.class, "http://newbtkitty.org");
    }

    BtKittyServiceFactory() {
        super(0);
    }
}
