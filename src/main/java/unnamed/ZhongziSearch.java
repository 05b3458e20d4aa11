/*
 * Sortable search through a Retrofit Call. The SortOrder and page choose an order column, the
 * lazily built ListApi from getService makes the call, and the call is enqueued and handed to
 * addRequest. The parsing of the reply happens in SearchCallback, which receives this instance and
 * both callbacks. The error message and the two codes are public getters, so that code outside
 * this class can read them.
 */
package unnamed;

import android.os.Message;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;

import java.util.List;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;

public final class ZhongziSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {

    /**
     * The service is created on the first getService call, so the remote config it reads at that
     * moment stays in effect afterwards.
     */
    private final kotlin.Lazy service = kotlin.LazyKt.lazy(
            ZzsoServiceFactory.INSTANCE
    );

    //Service used by this source, created on first use
    public final ListApi getService() {
        return (ListApi) service.getValue();
    }

    //On search error
    public final String getErrorMessage() {
        // This message is the error payload that ParseTask returns with the error code.
        return "搜索源发生错误, 请重试或选择其他源";
    }

    /**
     * Error and success codes must stay distinct, because SearchResultDispatcher tells results
     * apart only by comparing against them.
     */
    public final int getErrorCode() {
        return 1;
    }

    public final int getSuccessCode() {
        return 2;
    }

    private Message pendingMessage = new Message();

    //Make a search request with the default sort order
    @Override
    public void search(String key, final Function1<? super List<? extends LabelSource>, kotlin.Unit> success, final Function1<? super String, kotlin.Unit> error, int page, Integer pageSize) {
        // key and the callbacks are passed on without null checks.
        search(key, success, error, page, pageSize, SortOrder.DEFAULT);
    }

    //Make a search with keyword [key] and sorting type, with SuccessCallback [success] and ErrorCallback [error]
    @Override
    public void search(String key, final Function1<? super List<? extends LabelSource>, kotlin.Unit> success, final Function1<? super String, kotlin.Unit> error, int page, Integer pageSize, SortOrder type) {
        Call<String> call;

        // "list_ctime" covers DEFAULT and TIME beyond the first page; for example TIME with page 1
        // sends "list", and TIME with page 2 sends "list_ctime".
        String orderColumn = "list_ctime";
        // DEFAULT on page 1 still sends "list_ctime". SIZE and HOT ignore the page, so HOT on page
        // 3 sends "list_click".
        if (page == 1 && type == SortOrder.TIME) {
            orderColumn = "list";
        } else if (type == SortOrder.SIZE) {
            orderColumn = "list_length";
        } else if (type == SortOrder.HOT) {
            orderColumn = "list_click";
        }
        // pageSize is not sent; only key, page and the chosen column go to listPage.
        call = getService().listPage(key, page, orderColumn);
        //Actually run the request
        call.enqueue(new SearchCallback(this, success, error));
        //Register the call with the base model
        this.addRequest(call);
    }
}
