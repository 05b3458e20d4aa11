/*
 * Runs a sortable keyword search against a fixed host through a Retrofit service whose calls
 * return RxJava observables. The result page becomes a list of magnet links through a chain of
 * singleton map, flatMap and filter steps. The list is collected with toList and handed to success
 * through SuccessConsumer. The service is built lazily by ServiceFactory on the first search and
 * reused afterwards. The overload without an order delegates with the default order.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.data.server.ChaZhongZiService;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.functions.Action1;

/**
 * Sends a search to the server for a key, page and sort order, then hands the parsed magnet links
 * or an error message to the callbacks.
 */
public final class ChaZhongZiSearch
 extends BaseModel<PresenterLifecycle>
 implements SortableSearchModel {

    /**
     * Delegates with SortOrder.DEFAULT, so the server receives the type value "default".
     */
    @Override
    public void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, Function1<? super String, Unit> onError, int page, Integer count) {
        search(key, success, onError, page, count, SortOrder.DEFAULT);
    }

    @Override
    public void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> onError, int page, Integer count, SortOrder type) {
        String typeParam;
        // Each SortOrder maps to the string sent as the search type; a SortOrder without a case
        // here throws NoWhenBranchMatchedException.
        switch (type) {
            case DEFAULT: {
                typeParam = "default";
                break;
            }
            case TIME: {
                typeParam = "time";
                break;
            }
            case SIZE: {
                typeParam = "size";
                break;
            }
            case HOT: {
                typeParam = "hot";
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }

        // Parse the result page, turn every card into a magnet link and drop the cards that fail to parse
        RxUtils.applySchedulers(getServer().search(key, page, typeParam))
                .map(ParseDocument.INSTANCE)
                .map(SelectCards.INSTANCE)
                .flatMap(CardsToObservable.INSTANCE)
                .map(ParseResultItem.INSTANCE)
                .filter(NonNullFilter.INSTANCE)
                .toList()
                .subscribe(new SuccessConsumer(success), new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable e) {
                        // Any error raised by the request or by a step of the chain ends the
                        // search here. Under the Rx contract, success is then never called for
                        // this subscription.
                        AppExtensionsKt.reportThrowable(e);
                        // onError may be null; the failure is then only logged.
                        Function1<? super String, Unit> callback = onError;
                        if (callback != null) {
                            // The message is the empty-result text for this source, not from the
                            // throwable e.
                            callback.invoke(AppExtensionsKt.getResultEmptyText(ChaZhongZiSearch.this));
                        }
                    }
                });
    }

    /**
     * The Lazy builds the service once, on the first search, and reuses it afterwards.
     */
    private final ChaZhongZiService getServer() {
        return (ChaZhongZiService) serviceLazy.getValue();
    }

    public ChaZhongZiSearch() {
        // Only the initializer is stored, so no service exists until the first search calls
        // getServer.
        this.serviceLazy = LazyKt.lazy(ServiceFactory.INSTANCE);
    }

    private final Lazy serviceLazy;

    /**
     * Stateless no-argument function used as the Lazy initializer. Its single INSTANCE is shared
     * by every ChaZhongZiSearch, while each Lazy still builds and keeps its own service.
     */
    static final class ServiceFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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
            return RetrofitConfig.Companion.create(ChaZhongZiService.class, "https://chazhongzi1.com", null,
                    RxJavaCallAdapterFactory.create());
        }

        ServiceFactory() {
            super(0);
        }
    }
}
