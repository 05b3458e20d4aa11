/*
 * Sortable search for SoBtServer. Each SortOrder maps to one order key, and the lazily built
 * server fetches the page as a String. The shared singleton stages HtmlParseFunction,
 * SearchItemSelector, ElementsToObservable and TorrentItemMapper then run in that order, and
 * toList collects their output into one List for SuccessConsumer. The server comes from
 * SoBtServerFactory on the first search of each instance, and all failures go to one handler.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;
import com.galneren.data.server.SoBtServer;

import rx.functions.Action1;

public final class SobtSearch extends BaseModel<PresenterLifecycle> implements SortableSearchModel {

  /**
   * These are the order keys sent to the server, and the switch picks one per SortOrder; for
   * example, HOT sends "hits" and SIZE sends "size".
   */
  private final String sizeKey = "size";
  private final String hitsKey = "hits";
  private final String timeKey = "time";
  private final Lazy serverLazy = LazyKt.lazy(SoBtServerFactory.INSTANCE);

  /**
   * Without an explicit order, DEFAULT is used, which sorts by the time key.
   */
  @Override
  public void search(final String key,
                     Function1<? super List<? extends LabelSource>, Unit> success,
                     Function1<? super String, Unit> error,
                     int page,
                     Integer pageSize) {
    // These checks mirror Kotlin's non-null parameters. error stays nullable, and pageSize is
    // passed on but never sent to the server.
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(success, "success");
    search(key, success, error, page, pageSize, SortOrder.DEFAULT);
  }

  @Override
  public void search(@NotNull final String key,
                     @NotNull final Function1<? super List<? extends LabelSource>, Unit> success,
                     @Nullable final Function1<? super String, Unit> error,
                     final int page,
                     @Nullable Integer pageSize,
                     @NotNull SortOrder type) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(success, "success");
    Intrinsics.checkParameterIsNotNull(type, "type");
    String orderKey;
    // DEFAULT and TIME both map to the time key.
    switch (type) {
      case DEFAULT:
      case TIME:
        orderKey = this.timeKey;
        break;
      case SIZE:
        orderKey = this.sizeKey;
        break;
      case HOT:
        orderKey = this.hitsKey;
        break;
      default:
        // This is Kotlin's error for an unhandled enum value, and it is thrown on the caller's
        // thread before any request starts.
        throw new NoWhenBranchMatchedException();
    }

    // Parses the HTML reply, selects the result items, handles each separately, and collects them
    // into one list for success.
    RxUtils.applySchedulers(this.getServer().search(key, page, orderKey))
            .map(HtmlParseFunction.INSTANCE)
            .map(SearchItemSelector.INSTANCE)
            .flatMap(ElementsToObservable.INSTANCE)
            .map(TorrentItemMapper.INSTANCE)
            .toList()
            .subscribe(new SuccessConsumer(success), new Action1<Throwable>() {
              // This runs on the main thread through applySchedulers and receives an exception
              // from any stage of the chain.
              @Override
              public final void call(Throwable it) {
                // On any failure the throwable is dropped. A null error callback is ignored;
                // otherwise it receives the empty-result text.
                Function1 errorCallback = error;
                if (errorCallback != null) {
                  errorCallback
                          .invoke(AppExtensionsKt.getResultEmptyText(SobtSearch.this));
                }
              }
            });
  }

  /**
   * The server is created on first use and then reused.
   */
  private final SoBtServer getServer() {
    // The cast is needed because serverLazy is a raw Lazy; the first call runs
    // SoBtServerFactory.createServer.
    return (SoBtServer) serverLazy.getValue();
  }
}
