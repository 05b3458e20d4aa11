package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Sends a search to the server for a key, page and sort order, then hands the parsed magnet links
 * or an error message to the callbacks.
 */
public final class ChaZhongZiSearchPresenter
 extends BaseModel<PresenterLifecycle>
 implements SearchPresenter2, BasePresenter {

    /**
     * Delegates with SortOrder.DEFAULT, so the server receives the type value "default".
     */
    @Override
    public void search(String key, Callback<? super List<? extends LabelSource>, Unit> success, Callback<? super String, Unit> onError, int page, Integer count) {
        searchWithType(key, success, onError, page, count, SortOrder.DEFAULT);
    }

    @Override
    public void searchWithType(String key, Callback<? super List<? extends LabelSource>, Unit> success, final Callback<? super String, Unit> onError, int page, Integer count, SortOrder type) {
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
                .subscribe(new CallbackConsumer(success), new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        ErrorUtils.log(e);
                        // onError may be null; the failure is then only logged.
                        Callback callback = onError;
                        if (callback != null) {
                            // The message comes from ErrorUtils for this presenter, not from the
                            // throwable e.
                            callback.invoke(ErrorUtils.errorMessage(ChaZhongZiSearchPresenter.this));
                        }
                    }
                });
    }

    /**
     * The Lazy builds the service once, on the first search, and reuses it afterwards.
     */
    private final ChaZhongZiService getServer() {
        Lazy lazy = serviceLazy;
        KProperty property = properties[0];
        return (ChaZhongZiService) lazy.getValue();
    }

    public ChaZhongZiSearchPresenter() {
        this.serviceLazy = LazyKt.lazy(ServiceFactory.INSTANCE);
    }

    static final KProperty[] properties;

    static {
        properties = new KProperty[]{ReflectionHelper.property1(new PropertyReference(
                ReflectionHelper.getOrCreateKotlinClass(ChaZhongZiSearchPresenter.class), "server",
                "getServer()Lcom/galneren/data/server/ChaZhongZiService;"))};
    }

    private final Lazy serviceLazy;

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
