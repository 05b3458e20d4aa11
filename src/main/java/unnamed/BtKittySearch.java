package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.data.server.BtKittyService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Search source that first resolves a key to a path segment, then loads the result page for that
 * path and fills in each entry from its detail page.
 */
public final class BtKittySearch extends BaseModel<PresenterLifecycle> implements SearchModel {
    static final KProperty[] propertyRefs;

    private final kotlin.Lazy serviceLazy;
    private kotlin.Pair<String, String> lastResult;
    private final String errorMessage;
    private final int listCode;
    private final int errorCode;

    static {
        propertyRefs = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BtKittySearch.class), "service", "getService()Lcom/galneren/data/server/BtKittyService;"))};
    }

    public BtKittySearch() {
        kotlin.Lazy lazy = kotlin.LazyKt.lazy(BtKittyServiceFactory.INSTANCE);
        this.serviceLazy = lazy;
        this.errorMessage = "搜索源发生错误, 请重试或选择其他源";
        // listCode (1) marks a failed parse carrying a message; errorCode (2) marks a parsed list.
        // ParseResultConsumer relies on these two values being different.
        this.listCode = 1;
        this.errorCode = 2;
    }

    /**
     * Static bridge so code outside this class can reach the private loadList.
     */
    public static void dispatchLoad(final BtKittySearch m, final int n2, final String s, final Function1<? super List<? extends LabelSource>, Unit> callback, final Function1<? super String, Unit> callback2, final Integer n3) {
        m.loadList(n2, s, callback, callback2, n3);
    }

    public static void dispatchCall(final BtKittySearch m, final retrofit2.Call call) {
        m.addRequest(call);
    }

    public final void setLastResult(final kotlin.Pair<String, String> result) {
        this.lastResult = result;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getListCode() {
        return this.listCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public void search(final String s, final Function1<? super List<? extends LabelSource>, Unit> callback, final Function1<? super String, Unit> callback2, final int n, final Integer n2) {
        Intrinsics.checkNotNullParameter(s, "key");
        Intrinsics.checkNotNullParameter(callback, "success");
        // Only one key is remembered; a new key replaces it once its search response is parsed.
        kotlin.Pair<String, String> lastResult = this.lastResult;
        // The same key was resolved before: reuse its path instead of searching again.
        if (lastResult != null && Intrinsics.areEqual((Object) lastResult.getFirst(), (Object) s)) {
            final String s2 = lastResult.getSecond();
            if (s2 == null) {
                Intrinsics.throwNpe();
            }
            this.loadList(n, s2, callback, callback2, n2);
            return;
        }
        final BtKittyService service = this.getService();
        final retrofit2.Call<String> call = service.search(s);
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onFailure(final retrofit2.Call<String> request, final Throwable t) {
                final Function1<? super String, Unit> failure = callback2;
                if (failure != null) {
                    failure.invoke(AppExtensionsKt.getResultEmptyText(BtKittySearch.this) + ":" + (t != null ? t.getMessage() : null));
                }
            }

            @Override
            public void onResponse(final retrofit2.Call<String> request, final retrofit2.Response<String> response) {
                if (response == null) return;
                try {
                    String url;
                    // Taken from the final request, so the path reflects any redirect the search
                    // call followed.
                    url = response.raw().request().url().toString();
                    Intrinsics.checkNotNullExpressionValue(url, "response.raw().request().url().toString()");
                    DebugLog.log("search_url:" + url);
                    if (StringsKt.split(url, new String[]{"/"}, false, 0).size() < 5) {
                        callback.invoke(new ArrayList<>());
                        return;
                    }
                    String path = StringsKt.split(url, new String[]{"/"}, false, 0).get(4);
                    BtKittySearch.this.setLastResult(new kotlin.Pair<String, String>(s, path));
                    BtKittySearch.dispatchLoad(BtKittySearch.this, n, path, callback, callback2, n2);
                } catch (Exception e) {
                    Function1<? super String, Unit> failure = callback2;
                    if (failure != null) {
                        failure.invoke(e.getMessage());
                    }
                    AppExtensionsKt.logException(this, "btkitty", (Throwable) e);
                }
            }
        });
        addRequest(call);
    }

    /**
     * Runs on a background scheduler. Each entry's detail page is fetched, and entries without a
     * URL or detail document are dropped. The survivors arrive on the main thread as one list.
     */
    private void loadList(int n, String s, Function1<? super List<? extends LabelSource>, Unit> callback, Function1<? super String, Unit> callback2, Integer n2) {
        SearchEmitter emitter = new SearchEmitter(this, n, s, n2);
        Observable<List<MagnetLink>> stream = Observable.create(emitter);
        stream.subscribeOn(Schedulers.io()).flatMap(ListFlattener.INSTANCE).filter(HasLinkFilter.INSTANCE).flatMap(DetailFetcher.INSTANCE).filter(HasDetailDocFilter.INSTANCE).map(DetailMagnetMapper.INSTANCE).filter(HasDownloadUrlFilter.INSTANCE).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(callback != null ? new SuccessConsumer(callback) : null, new ErrorConsumer(callback2));
    }

    /**
     * The service is built by BtKittyServiceFactory on first access and reused afterward.
     */
    public final BtKittyService getService() {
        final kotlin.Lazy serviceLazy = this.serviceLazy;
        final KProperty kProperty = BtKittySearch.propertyRefs[0];
        return (BtKittyService) serviceLazy.getValue();
    }
}
