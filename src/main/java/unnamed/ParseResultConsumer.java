package unnamed;

import unnamed.SearchEmitter.SearchCallback;

import java.util.List;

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
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The listCode emits the list and the errorCode raises the message as an error. Any other code
     * completes without a value. onCompleted is called in every case.
     */
    public final void onResult(final int code, final Object obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        if (code == callback.emitter.owner.getListCode()) {
            callback.sink.onNext((List<MagnetLink>) (!(obj instanceof List) ? null : obj));
        } else if (code == callback.emitter.owner.getErrorCode()) {
            callback.sink.onError(new RuntimeException((String) (!(obj instanceof String) ? null : obj)));
        }
        callback.sink.onCompleted();
    }
}
