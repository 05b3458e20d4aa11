package unnamed;

/**
 * Bridges the page request to the stream: a body is parsed in a task, and a request error fails
 * the stream.
 */
public final class SearchCallback extends com.kk.mvp.base.RequestCallback<String> {
    final SearchEmitter emitter;
    final StreamSubscriber sink;

    SearchCallback(SearchEmitter emitter, StreamSubscriber subscriber) {
        super();
        this.emitter = emitter;
        this.sink = subscriber;
    }

    @Override
    public void onSuccess(String body) {
        // A null body sends no event to the sink.
        if (body == null) return;
        AppExtensionsKt.runTask(emitter.owner, (ResultProvider) new ListParser(body, this), (TaskCallback) new ParseResultConsumer(this));
    }

    @Override
    public void showError(String message, boolean b) {
        sink.onError((Throwable) new RuntimeException(message));
    }
}
