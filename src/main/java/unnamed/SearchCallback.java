package unnamed;

import com.kk.mvp.base.RequestCallback;

import kotlin.Unit;

public final class SearchCallback extends RequestCallback<String> {
    final TorrentSearchPresenter presenter;
    final Callback failure;
    final Callback success;
    SearchCallback(TorrentSearchPresenter presenter, Callback failure, Callback success) {
        this.presenter = presenter;
        this.failure = failure;
        this.success = success;
    }

    @Override
    public void onSuccess(String html) {
        // A null body invokes neither success nor failure.
        if (html != null) {
            ResultProvider parser = new ParseTorrentsFunction(this, html);
            TaskCallback dispatcher = new ResultDispatcher(this, html);
            // The parser yields a (code, payload) pair and runTask hands it to the dispatcher.
            AppExtensionsKt.runTask(presenter, parser, dispatcher);
        }

    }

    @Override
    public void showError(String msg, boolean isNetworkError) {
        if (failure != null) {
            Unit result = (Unit)failure.invoke(msg);
        }
    }
}
