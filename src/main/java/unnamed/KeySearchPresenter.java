package unnamed;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import java.util.List;
import kotlin.Unit;
import org.jsoup.nodes.Document;

public final class KeySearchPresenter extends BaseModel<PresenterLifecycle> implements BasePresenter {


    @Override
    public void search(String searchText, Callback<? super List<? extends LabelSource>, Unit> success, Callback<? super String, Unit> failure, int page, Integer searchBy) {
        // Only searchText and success are checked; failure may be null and is tested before each
        // use.
        Intrinsics.checkParameterIsNotNull(searchText, "key");
        Intrinsics.checkParameterIsNotNull(success, "success");
        AsyncStream.create((AsyncStream.OnSubscribe<Document>)new AsyncStream.OnSubscribe<Document>() {
            @Override
            public final void subscribe(StreamEmitter<? super Document> emitter) {
                try {
                    emitter.onStart();
                    // Empty text emits no document and reports the empty-result text through
                    // failure, then completes, so success is never called.
                    if (searchText.length() > 0) {
                        emitter.onNext(org.jsoup.Jsoup.ヰ(searchText).ន(5000).ន());
                    } else {
                        Callback callback = failure;
                        if (callback != null) {
                            Unit resultEmptyText = (Unit) callback.invoke(AppExtensionsKt.getResultEmptyText(KeySearchPresenter.this));
                        }
                    }

                    emitter.onComplete();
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
        }).subscribeOn(WorkSchedulers.background()).observeOn(WorkSchedulers.background()).flatMap((Transformer)TableRowsMapper.INSTANCE).observeOn(UiSchedulers.mainThread()).subscribe((Consumer)(new SuccessConsumer(success)), (Consumer)(new Consumer<Throwable>() {
            @Override
            public final void accept( Throwable it) {
                Intrinsics.checkExpressionValueIsNotNull((Object)it, "it");
                // Any error, including a parse error, is reported and then shown to failure as the
                // empty-result text.
                AppExtensionsKt.reportThrowable(it);
                Callback callback = failure;
                if (callback != null) {
                    Unit resultEmptyText = (Unit) callback.invoke(AppExtensionsKt.getResultEmptyText(KeySearchPresenter.this));
                }

            }
        }));
    }
}
