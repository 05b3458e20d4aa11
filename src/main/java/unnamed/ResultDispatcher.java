/*
 * Routes one parse outcome to the callback as a two-argument Kotlin function taking a status code
 * and a payload. The code is compared with callback.owner's error and success codes. A match sends
 * a String message to the failure function or a List to the success function, and any other code
 * is ignored.
 */
package unnamed;

import unnamed.TorrentKittySearch.SearchCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ResultDispatcher extends Lambda implements Function2 {
    final SearchCallback callback;
    final String html;

    ResultDispatcher(SearchCallback callback, String html) {
        super(2);
        this.callback = callback;
        this.html = html;
    }

    @Override
    public Object invoke(Object rawCode, Object rawMsg) {
        // The code arrives boxed. Anything that is not a Number throws ClassCastException here.
        int code = ((Number)rawCode).intValue();
        this.dispatch(code, rawMsg);
        return Unit.INSTANCE;
    }

    public final void dispatch(int code, Object msg) {
        // The error code is checked first, so if both codes were equal the failure path would win.
        if (code == callback.owner.getErrorCode()) {
            if (callback.failure != null) {
                Function1 failure = callback.failure;
                // A payload that is not a String reaches the failure function as a null message.
                String message = msg instanceof String ? (String)msg : null;
                failure.invoke(message);
            }
        } else if (code == callback.owner.getSuccessCode()) {
            // Unlike failure, success is invoked without a null check.
            Function1 success = callback.success;
            List results = msg instanceof List ? (List)msg : null;
            success.invoke(results);
        }

    }
}
