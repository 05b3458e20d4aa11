package unnamed;

final class ErrorConsumer<T> implements Receiver<Throwable> {
    final Callback failure;

    ErrorConsumer(Callback failure) {
        this.failure = failure;
    }

    @Override
    public final void accept(final Throwable t) {
        Intrinsics.checkNotNullExpressionValue((Object) t, "it");
        AppExtensionsKt.reportThrowable(t);
        Callback error = failure;
        if (error != null) error.invoke(t.getMessage());
    }
}
