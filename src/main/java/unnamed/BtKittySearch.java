/*
 * Searches a result site in two steps and delivers the MagnetLink list on the main thread. search
 * sends the key, takes a path segment from the URL the response came from, caches it with the key
 * in lastResult, and calls loadList. A repeat search for the same key skips straight to loadList.
 * loadList runs an Rx chain on the io scheduler: SearchEmitter fetches and parses one page, each
 * entry's detail page is fetched, and only entries that end with a magnet link reach success,
 * together as one list.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.data.server.BtKittyService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class BtKittySearch extends BaseModel<PresenterLifecycle> implements SearchModel {
    private final kotlin.Lazy serviceLazy;
    /**
     * Key and path of the last search that yielded a path; null until then. Only one pair is kept,
     * so a new key replaces it.
     */
    private kotlin.Pair<String, String> lastResult;
    private final String errorMessage;
    private final int errorCode;
    private final int listCode;

    public BtKittySearch() {
        this.serviceLazy = kotlin.LazyKt.lazy(BtKittyServiceFactory.INSTANCE);
        // ListParser returns this text with errorCode when the page lacks the expected list
        // structure.
        this.errorMessage = "搜索源发生错误, 请重试或选择其他源";
        // errorCode (1) marks a failed parse carrying a message; listCode (2) marks a parsed list.
        // ParseResultConsumer relies on these two values being different.
        this.errorCode = 1;
        this.listCode = 2;
    }

    /**
     * Forwards to the private loadList; the search response callback uses it to start loading the
     * page list.
     */
    public static void dispatchLoad(final BtKittySearch source, final int page, final String path, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, final Integer removeIndex) {
        source.loadList(page, path, success, error, removeIndex);
    }

    /**
     * Forwards to addRequest; SearchEmitter uses it for each page request it makes.
     */
    public static void dispatchCall(final BtKittySearch source, final retrofit2.Call call) {
        source.addRequest(call);
    }

    public final void setLastResult(final kotlin.Pair<String, String> result) {
        this.lastResult = result;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final int getListCode() {
        return this.listCode;
    }

    /**
     * error may be null, and every failure path checks it before invoking it. pageSize is passed
     * on as loadList's removeIndex, the position ListParser drops from the page.
     */
    @Override
    public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> error, final int page, final Integer pageSize) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(success, "success");
        kotlin.Pair<String, String> lastResult = this.lastResult;
        // The same key was resolved before: reuse its path instead of searching again.
        if (lastResult != null && Intrinsics.areEqual(lastResult.getFirst(), key)) {
            final String path = lastResult.getSecond();
            if (path == null) {
                Intrinsics.throwNpe();
            }
            this.loadList(page, path, success, error, pageSize);
            return;
        }
        final BtKittyService service = this.getService();
        final retrofit2.Call<String> call = service.search(key);
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onFailure(final retrofit2.Call<String> request, final Throwable t) {
                final Function1<? super String, Unit> failure = error;
                if (failure != null) {
                    // The text is the result-empty text, a colon and the throwable's message,
                    // which prints as "null" when absent.
                    failure.invoke(AppExtensionsKt.getResultEmptyText(BtKittySearch.this) + ":" + (t != null ? t.getMessage() : null));
                }
            }

            @Override
            public void onResponse(final retrofit2.Call<String> request, final retrofit2.Response<String> response) {
                if (response == null) return;
                try {
                    String url;
                    // The path is taken from the URL the response was served from, not from the
                    // key.
                    url = response.raw().request().url().toString();
                    Intrinsics.checkNotNullExpressionValue(url, "response.raw().request().url().toString()");
                    DebugLog.log("search_url:" + url);
                    // Fewer than five slash-separated parts means there is no path segment, so
                    // success gets an empty list and nothing is cached.
                    if (StringsKt.split(url, new String[]{"/"}, false, 0).size() < 5) {
                        success.invoke(new ArrayList<>());
                        return;
                    }
                    String path = StringsKt.split(url, new String[]{"/"}, false, 0).get(4);
                    BtKittySearch.this.setLastResult(new kotlin.Pair<String, String>(key, path));
                    BtKittySearch.dispatchLoad(BtKittySearch.this, page, path, success, error, pageSize);
                } catch (Exception e) {
                    Function1<? super String, Unit> failure = error;
                    if (failure != null) {
                        failure.invoke(e.getMessage());
                    }
                    AppExtensionsKt.logException(this, "btkitty", e);
                }
            }
        });
        // Only the first-step call is registered here; SearchEmitter registers the page calls.
        addRequest(call);
    }

    private void loadList(int page, String path, Function1<? super List<? extends LabelSource>, Unit> success, Function1<? super String, Unit> error, Integer removeIndex) {
        SearchEmitter emitter = new SearchEmitter(this, page, path, removeIndex);
        Observable<List<MagnetLink>> stream = Observable.create(emitter);
        // Entries without a link, whose detail page failed to load, or whose page gives no magnet
        // text are dropped. toList gathers the rest into one list, which is empty when none
        // remain, and the list is delivered on the main thread.
        stream.subscribeOn(Schedulers.io()).flatMap(ListFlattener.INSTANCE).filter(HasLinkFilter.INSTANCE).flatMap(DetailFetcher.INSTANCE).filter(HasDetailDocFilter.INSTANCE).map(DetailMagnetMapper.INSTANCE).filter(HasDownloadUrlFilter.INSTANCE).toList().observeOn(AndroidSchedulers.mainThread()).subscribe(success != null ? new SuccessConsumer(success) : null, new ErrorConsumer(error));
    }

    /**
     * The service is built by BtKittyServiceFactory on first access and reused afterward.
     */
    public final BtKittyService getService() {
        return (BtKittyService) serviceLazy.getValue();
    }
}
