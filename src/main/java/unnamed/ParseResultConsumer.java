package unnamed;

import unnamed.SearchEmitter.SearchCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ParseResultConsumer extends Lambda implements Function2 {
    final SearchCallback callback;

    ParseResultConsumer(SearchCallback callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object code, Object result) {
        onResult(((Number) code).intValue(), result);
        return Unit.INSTANCE;
    }

    /**
     * The errorCode emits the list and the listCode raises the message as an error. Any other code
     * completes without a value. onCompleted is called in every case.
     */
    public final void onResult(final int n, final Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (n == callback.emitter.owner.getErrorCode()) {
            callback.sink.onNext((List<MagnetLink>) (!(obj instanceof List) ? null : obj));
        } else if (n == callback.emitter.owner.getListCode()) {
            callback.sink.onError(new RuntimeException((String) (!(obj instanceof String) ? null : obj)));
        }
        callback.sink.onCompleted();
    }
}
