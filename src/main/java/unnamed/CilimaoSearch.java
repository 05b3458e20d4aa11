/*
 * Runs a sortable keyword search against a fixed host and turns the returned HTML into MagnetLink
 * items through a chain of singleton Rx steps. The overload without an order delegates with
 * DEFAULT. The sorted overload maps the order to one of three sort field names, or to null, and
 * sends the request through RxUtils.applySchedulers. The server comes from serverLazy, which
 * ServerFactory builds once on the first search.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.data.server.BtCatServer;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.functions.Action1;

/**
 * 搜索结果获取与解析
 */
public final class CilimaoSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {

    /**
     * The server is built on first use through the shared factory, not when the source is
     * constructed.
     */
    private final Lazy serverLazy = LazyKt.lazy(ServerFactory.INSTANCE);

    /**
     * Field names sent as the sort parameter for SIZE, TIME and HOT respectively.
     */
    private final String sizeSortKey = "content_size";
    private final String timeSortKey = "created_time";
    private final String downloadSortKey = "download_count";

    @Override
    public void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, Function1<? super String, Unit> error, int page, Integer pageSize) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(success, "success");
        // A plain search uses the default order, which sends no sort parameter.
        search(key, success, error, page, pageSize, SortOrder.DEFAULT);
    }

    @Override
    public void search(String key, Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, int page, Integer pageSize, SortOrder type) {
        String sortParam;
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(success, "success");
        Intrinsics.checkParameterIsNotNull(type, "type");
        // Maps each sort order to its query value. DEFAULT sends null, and any other value throws.
        switch (type) {
            case DEFAULT:
                sortParam = null;
                break;
            case HOT:
                sortParam = this.downloadSortKey;
                break;
            case TIME:
                sortParam = this.timeSortKey;
                break;
            case SIZE:
                sortParam = this.sizeSortKey;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The pipeline parses the HTML, keeps the result divs and emits them one by one. It drops
        // null elements, maps each to a link and drops failed mappings. The collected list goes to
        // success. Any error sends the empty-result text to error, if one was given, and prints
        // the stack trace.
        RxUtils.applySchedulers(getServer().search(key, page, null, 0, sortParam)).map(HtmlParser.INSTANCE).map(ResultDivFilter.INSTANCE).flatMap(ListToObservable.INSTANCE).filter(NonNullElementFilter.INSTANCE).map(ResultMapper.INSTANCE).filter(NonNullResultFilter.INSTANCE).toList().subscribe(new SuccessConsumer(success), new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                if (error != null) {
                    // The message is the empty-result text whatever the cause. The stack trace is
                    // printed even when error is null.
                    error.invoke(AppExtensionsKt.getResultEmptyText(CilimaoSearch.this));
                }
                e.printStackTrace();
            }
        });
    }

    private final BtCatServer getServer() {
        // The first call builds the server through ServerFactory; later calls return the same
        // instance.
        return (BtCatServer) serverLazy.getValue();
    }

    /**
     * Supplies the API service to the source's lazy property. Each invoke builds a new
     * instance.
     */
    static final class ServerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final ServerFactory INSTANCE = new ServerFactory();

        @Override
        public Object invoke() {
            return createServer();
        }

        /**
         * The RxJava call adapter makes calls return Observables, which the source's pipeline
         * needs.
         */
        public final BtCatServer createServer() {
            return RetrofitConfig.Companion.create(BtCatServer.class, "https://www.cilimao.at", null, RxJavaCallAdapterFactory.create());
        }

        ServerFactory() {
            super(0);
        }
    }
}
