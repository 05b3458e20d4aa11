/*
 * Rx error handler that reports the throwable and then passes its message to the failure callback
 * when one was given. A null throwable fails the check first.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

final class ErrorConsumer implements Action1<Throwable> {
    final Function1<? super String, Unit> failure;

    ErrorConsumer(Function1<? super String, Unit> failure) {
        this.failure = failure;
    }

    @Override
    public final void call(final Throwable t) {
        Intrinsics.checkNotNullExpressionValue(t, "it");
        AppExtensionsKt.reportThrowable(t);
        if (failure != null) failure.invoke(t.getMessage());
    }
}
