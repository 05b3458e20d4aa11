/*
 * Fetches one result page when subscribed and feeds its parsed entries to the subscriber. call
 * requests searchPage for code and path, registers the call with the owner and enqueues a
 * SearchCallback. On success the body is parsed by ListParser through runTask, and
 * ParseResultConsumer pushes the outcome to the subscriber. A request error reaches the subscriber
 * as onError carrying the message.
 */
package unnamed;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class SearchEmitter implements Observable.OnSubscribe<List<MagnetLink>> {
    final BtKittySearch owner;
    /**
     * Passed as the first argument of searchPage; loadList fills it with the page number.
     */
    final int code;
    final String path;
    final Integer removeIndex;

    SearchEmitter(BtKittySearch owner, int code, String path, Integer removeIndex) {
        this.owner = owner;
        this.code = code;
        this.path = path;
        this.removeIndex = removeIndex;
    }

    @Override
    public final void call(final Subscriber<? super List<MagnetLink>> subscriber) {
        subscriber.onStart();
        retrofit2.Call<String> call = owner.getService().searchPage(code, path);
        BtKittySearch.dispatchCall(owner, call);
        call.enqueue(new SearchCallback(this, subscriber));
    }

    static final class SearchCallback extends com.kk.mvp.base.RequestCallback<String> {
        final SearchEmitter emitter;
        final Subscriber<? super List<MagnetLink>> sink;

        SearchCallback(SearchEmitter emitter, Subscriber<? super List<MagnetLink>> subscriber) {
            super();
            this.emitter = emitter;
            this.sink = subscriber;
        }

        @Override
        public void onSuccess(String body) {
            if (body == null) return;
            AppExtensionsKt.runTask(emitter.owner, new ListParser(body, this), new ParseResultConsumer(this));
        }

        @Override
        public void showError(String message, boolean canceled) {
            sink.onError(new RuntimeException(message));
        }
    }
}
