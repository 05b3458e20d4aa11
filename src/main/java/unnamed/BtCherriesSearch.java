/*
 * A search source with selectable sort order. The five-argument search always sorts by time. The
 * six-argument one maps the SortOrder to the site's sort word and fetches one page through a
 * Retrofit API built lazily once per instance. It then parses the page into MagnetLink items,
 * drops those that cannot be read, and hands the whole list to success. Any failure along the way
 * reaches error as the empty-result text.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.functions.Action1;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;

/**
 * Because it implements SortableSearchModel, callers can pass a SortOrder; ModelRegistry hands it
 * out under btCherriesTag as a plain SearchModel.
 */
public final class BtCherriesSearch extends BaseModel<PresenterLifecycle>
        implements SortableSearchModel
{

    /**
     * This overload always sorts by SortOrder.TIME.
     */
    @Override
    public void search(String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, int page, Integer pageCount)
    {
        // A null key or success throws at once, before any request is made.
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(success, "success");
        // Delegates with SortOrder.TIME, so both overloads share one request path.
        search(key, success, error, page, pageCount, SortOrder.TIME);
    }

    @Override
    public void search(String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, int page, Integer pageCount, SortOrder type)
    {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(success, "success");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Example: HOT sends active and SIZE sends size. Any value without a case ends in
        // NoWhenBranchMatchedException, before any request.
        String sortKey;
        switch(type) {
            case HOT:
                sortKey = activeSortKey;
                break;
            case SIZE:
                sortKey = sizeSortKey;
                break;
            // DEFAULT and TIME use the same "time" key.
            case DEFAULT:
            case TIME:
                sortKey = timeSortKey;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The pipeline parses the fetched page, selects the result items, emits them one by one,
        // maps each to a MagnetLink, skips the items it cannot read and collects the rest into one
        // list for success.
        RxUtils.applySchedulers(getServer().searchPage(key, page, sortKey))
                .map(ParseHtmlFunction.INSTANCE)
                .map(SelectSearchItemsFunction.INSTANCE)
                .flatMap(ToObservableFunction.INSTANCE)
                .map(ExtractMagnetFunction.INSTANCE)
                .filter(NonNullResultFilter.INSTANCE)
                .toList()
                .subscribe(new SuccessConsumer(success), new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable it) {
                        // error may be null. In that case failures are dropped.
                        Function1 errorCallback = error;
                        if(errorCallback != null) {
                            // The error callback gets the empty-result text, not the throwable's
                            // message.
                            errorCallback.invoke(AppExtensionsKt.getResultEmptyText(BtCherriesSearch.this));
                        }
                    }
                });
    }

    /**
     * Returns the lazily created API. The same instance is reused after the first call.
     */
    private final RxSearchApi getServer()
    {
        // The cast is needed because serverLazy is a raw Lazy, so getValue returns Object.
        return (RxSearchApi)serverLazy.getValue();
    }

    /**
     * The three sort words the site accepts; search chooses one from the SortOrder.
     */
    private final String timeSortKey = "time";
    private final String sizeSortKey = "size";
    private final String activeSortKey = "active";
    /**
     * The server is built on first use.
     */
    private final Lazy serverLazy = LazyKt.lazy(ServerFactory.INSTANCE);

    /**
     * Factory lambda used for the lazy server in BtCherriesSearch.
     */
    static final class ServerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
    {

        @Override
        public Object invoke()
        {
            // Lazy calls invoke. It returns Object because Function0 is used raw here.
            return createServer();
        }

        /**
         * Each call builds a new API on the site's root with the RxJava adapter; only the Lazy
         * limits that to one per BtCherriesSearch.
         */
        public final RxSearchApi createServer()
        {
            // Uses the RxJava call adapter, so the API methods return Observables that can be chained.
            return RetrofitConfig.Companion.create(RxSearchApi.class, "https://www.btcherries.org/", null, RxJavaCallAdapterFactory.create());
        }

        /**
         * One factory is shared by all instances, but each instance's serverLazy still builds and
         * keeps its own API.
         */
        public static final ServerFactory INSTANCE = new ServerFactory();

        ServerFactory()
        {
            // 0 is the lambda's arity: invoke takes no arguments.
            super(0);
        }
    }
}
