package unnamed;

import com.kk.mvp.base.RequestCallback;

import kotlin.jvm.functions.Function1;

//Receives the HTML of a search request and hands it to the parser
public final class SearchCallback extends RequestCallback<String> {

    /**
     * The presenter supplies the codes and messages used by the parse and dispatch steps.
     */
    final ZhongziSearch presenter;

    //Callback to be executed on success
    final Function1 success;

    //Callback to be executed on failure
    final Function1 error;

    SearchCallback(ZhongziSearch presenter, Function1 success, Function1 error) {
        this.presenter = presenter;
        this.success = success;
        this.error = error;
    }

    //Callback for any error
    @Override
    public void showError(String message, boolean canceled) {
        //Invoke error callback, if any
        if (error != null)
            error.invoke(message);
    }

    /**
     * A null body does nothing, so neither callback is invoked in that case.
     */
    @Override
    public void onSuccess(String html) {
        //Parse html content and dispatch labels results
        if(html != null)
            AppExtensionsKt.runTask(this.presenter, new ParseTask(this, html), new SearchResultDispatcher(this, html));
    }
}
