/*
 * Fetches one page with Jsoup on the io scheduler and maps it to results. The document goes
 * through TableRowsMapper, and the output reaches success on the main thread through
 * SuccessConsumer. A failed fetch or a failed mapping goes to the error action instead, and
 * failure is called with the empty-result text.
 */
package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jsoup.nodes.Document;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class MovieLinksSearch extends BaseModel<PresenterLifecycle> implements SearchModel {


    /**
     * pageUrl is the address that is fetched as it stands; the null check labels it key.
     */
    @Override
    public void search(final String pageUrl, Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> failure, int page, Integer pageSize) {
        // Only pageUrl and success are checked; failure may be null and is tested before each
        // use.
        Intrinsics.checkParameterIsNotNull(pageUrl, "key");
        Intrinsics.checkParameterIsNotNull(success, "success");
        // Nothing runs until subscribe below. The create block then runs on an io thread because
        // of subscribeOn.
        Observable.create(new Observable.OnSubscribe<Document>() {
            @Override
            public final void call(Subscriber<? super Document> emitter) {
                try {
                    emitter.onStart();
                    // Empty text emits no document and reports the empty-result text through
                    // failure, then completes, so success is never called.
                    if (pageUrl.length() > 0) {
                        // Five-second timeout. A timeout or an HTTP error throws here and reaches
                        // the error action below.
                        emitter.onNext(org.jsoup.Jsoup.connect(pageUrl).timeout(5000).get());
                    } else {
                        Function1 callback = failure;
                        if (callback != null) {
                            callback.invoke(AppExtensionsKt.getResultEmptyText(MovieLinksSearch.this));
                        }
                    }

                    // Also runs after a fetch, ending the stream once its one document has been
                    // emitted.
                    emitter.onCompleted();
                } catch (Throwable error) {
                    // Rethrows the original throwable, checked or not, without wrapping it.
                    throw rethrowUnchecked(error);
                }
            }

            // The cast to T is unchecked and erased, which lets a checked exception pass through a
            // method that does not declare it.
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable cause) throws T {
                throw (T) cause;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(TableRowsMapper.INSTANCE).observeOn(AndroidSchedulers.mainThread()).subscribe(new SuccessConsumer<>(success), new Action1<Throwable>() {
            @Override
            public final void call( Throwable it) {
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                // Any error, including a parse error, is reported and then shown to failure as the
                // empty-result text.
                AppExtensionsKt.reportThrowable(it);
                Function1 callback = failure;
                if (callback != null) {
                    callback.invoke(AppExtensionsKt.getResultEmptyText(MovieLinksSearch.this));
                }

            }
        });
    }
}
