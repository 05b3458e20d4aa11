/*
 * Searches a film site and collects its results. A cold Observable makes one blocking request on
 * an io thread, and SearchPageParser turns the response into lists that are flattened into single
 * items. FilmSummaryFiller then maps each item to an observable, toList gathers all of them, and
 * SuccessConsumer receives the list on the main thread. Any failure ends the chain in the error
 * action instead.
 */
package unnamed;

import com.galneren.data.server.GaoQingFmService;
import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs a film search off the main thread and hands the collected items to success on the main
 * thread.
 */
public final class GaoQingSearch extends BaseModel<PresenterLifecycle> implements SearchModel {
  /**
   * The service is created on first use by ServiceFactory, not when the source is built.
   */
  private final Lazy serverLazy = LazyKt.lazy(ServiceFactory.INSTANCE);

  @Override
  public void search(final String key, final Function1<? super List<? extends LabelSource>, Unit> success, final Function1<? super String, Unit> failure, final int page, final Integer pageSize) {
    // Nothing runs until the subscribe at the end. page is captured for the check below, and
    // pageSize is not used.
    Observable.create(new Observable.OnSubscribe<Response<String>>(){
              @Override
              public final void call(Subscriber<? super Response<String>> emitter) {
                try
                {
                  emitter.onStart();
                  // Only page 1 hits the network. Any other page completes with no items, so
                  // success gets the empty list on the main thread.
                  if(page == 1)
                  {
                    // execute() blocks until the response arrives, which is why the chain
                    // subscribes on the io scheduler.
                    emitter.onNext(getServer().search(key).execute());
                  }
                  emitter.onCompleted();
                }
                catch(Throwable throwable)
                {
                  // Checked exceptions from the request are rethrown as they are, without
                  // wrapping.
                  throw sneakyThrow(throwable);
                }
              }

              // Rethrows checked exceptions without declaring them
              private <T extends Throwable>RuntimeException sneakyThrow(Throwable throwable) throws T {
                // Erasure makes the cast a no-op, so the original throwable leaves as it is.
                throw (T) (throwable);
              }
            }
    )
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .concatMap(SearchPageParser.INSTANCE)
        .flatMap(ListFlattener.INSTANCE)
        .observeOn(Schedulers.io())
        .flatMap(FilmSummaryFiller.INSTANCE)
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SuccessConsumer<>(success),new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
              // Every error is reported. If failure is given, it then receives the empty-result
              // text, not the error message.
              AppExtensionsKt.reportThrowable(e);
              Function1 it=failure;
              if(it != null)
              {
                it.invoke(AppExtensionsKt.getResultEmptyText(GaoQingSearch.this));
              }
            }

          });
  }

  /**
   * Kotlin's lazy is synchronized by default, so ServiceFactory runs only once even when searches
   * start together.
   */
  private final GaoQingFmService getServer() {
    return (GaoQingFmService) serverLazy.getValue();
  }

  /**
   * Initializer behind the source's lazy service; every invoke creates a new service instance.
   */
  static final class ServiceFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    public final GaoQingFmService createService() {
      // The service is bound to the site's base address given here.
      return RetrofitConfig.Companion.create(GaoQingFmService.class, "https://gaoqing.fm");
    }

    @Override
    public Object invoke() {
      // Returns the new service as Object to fit Function0. Only the lazy wrapper limits it to one
      // instance.
      return this.createService();
    }

    ServiceFactory() {
      // Arity 0 tells Kotlin's Lambda base that invoke takes no arguments.
      super(0);
    }
  }
}
