/*
 * Searches TorrentKittyApi with a plain Retrofit Call instead of Rx. search builds the path,
 * enqueues the call and hands it to addRequest. When the body arrives, SearchCallback passes it to
 * AppExtensionsKt.runTask with a parser and a dispatcher, which route the outcome to success or
 * failure by the codes this class exposes. Request failures reach showError, which forwards the
 * message.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.kk.mvp.base.RequestCallback;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;

/**
 * 搜索磁力presenter，使用torrentkitty搜索
 */
public final class TorrentKittySearch extends BaseModel<PresenterLifecycle> implements SearchModel {


    private final String sourceErrorMessage = "搜索源发生错误, 请重试或选择其他源";
    private final String networkErrorMessage = "网络出错, 请重试";
    /**
     * The dispatcher routes errorCode to failure and successCode to success. Parsed
     * non-empty results also carry successCode.
     */
    private final int errorCode = 1;
    private final int successCode = 2;
    /**
     * The service is created on the first getService call and reused afterwards.
     */
    private final Lazy serviceLazy = LazyKt.lazy(TorrentKittyServiceFactory.INSTANCE);

    public final String getSourceErrorMessage() {
        return sourceErrorMessage;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final int getSuccessCode() {
        return successCode;
    }

    public final TorrentKittyApi getService() {
        final Lazy lazy = this.serviceLazy;
        return (TorrentKittyApi) lazy.getValue();
    }


    @Override
    public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> failure, int page, Integer pageSize) {
        // Page number 1 is sent as an empty string and other pages as decimal text. For example, 3
        // becomes "3".
        String pageParam = (page == 1 ? "" : String.valueOf(page));
        // pageSize is not used by this source.
        Call<String> call = getService().search(key, pageParam);
        // Retrofit runs the request off the main thread and calls SearchCallback through
        // RetrofitConfig's main-looper executor.
        call.enqueue(new SearchCallback(this, failure, success));
        // The call is handed to BaseModel, which tracks it with this model's other requests.
        addRequest(call);
    }

    /**
     * Holds the owner for runTask and both callbacks. failure may be null, and success is reached
     * only through the dispatcher.
     */
    static final class SearchCallback extends RequestCallback<String> {
        final TorrentKittySearch owner;
        final Function1 failure;
        final Function1 success;
        SearchCallback(TorrentKittySearch owner, Function1 failure, Function1 success) {
            this.owner = owner;
            this.failure = failure;
            this.success = success;
        }

        @Override
        public void onSuccess(String html) {
            // A null body invokes neither success nor failure.
            if (html != null) {
                Function0 parser = new ParseTorrentsFunction(this, html);
                Function2 dispatcher = new ResultDispatcher(this, html);
                // The parser yields a (code, payload) pair and runTask hands it to the dispatcher.
                AppExtensionsKt.runTask(owner, parser, dispatcher);
            }

        }

        @Override
        public void showError(String msg, boolean isNetworkError) {
            if (failure != null) {
                failure.invoke(msg);
            }
        }
    }
}
