/*
 * Routes a status code and payload, such as the pair ParseTask returns, to the callback's success
 * function. The success code passes the payload as a list, or null if it is not a List. The error
 * code passes an empty list, and any other code is ignored. invoke unboxes the code and returns
 * Unit.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SearchResultDispatcher extends Lambda implements Function2 {
    final SearchCallback searchCallback;

    final String html;

    @Override
    public Object invoke(Object code, Object obj) {
        dispatch(((Number) code).intValue(), obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void dispatch(int code, Object obj) {
        if (code == this.searchCallback.presenter.getSuccessCode()) {
            if (obj instanceof List) {
                this.searchCallback.success.invoke((List) obj);
            } else {
                this.searchCallback.success.invoke(null);
            }

        } else {
            if (code == this.searchCallback.presenter.getErrorCode()) {
                this.searchCallback.success.invoke(CollectionsKt.emptyList());
            }

        }
    }

    SearchResultDispatcher(SearchCallback searchCallback, String html) {
        super(2);
        this.searchCallback = searchCallback;
        this.html = html;
    }

}
