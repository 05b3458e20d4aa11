package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.kk.mvp.base.BaseModel;
import com.kk.mvp.base.PresenterLifecycle;

public final class SearchPresenter4 extends BaseModel<PresenterLifecycle> implements SearchPresenter2 {

  static final ResultSource[] properties = {(ResultSource) ReflectionHelper.property(new ServicePropertyReference(
          ReflectionHelper.kotlinClass(SearchPresenter4.class), "server",
          "getServer()Lcom/galneren/data/server/SoBtServer;"))};
  private final String sizeKey = "size";
  private final String hitsKey = "hits";
  private final String timeKey = "time";
  private final Lazy server$delegate = LazyKt.lazy((ResultProvider) ServerFactory.INSTANCE);

  /**
   * Without an explicit order, DEFAULT is used, which sorts by the time key.
   */
  @Override
  public void search(final String key,
                     Callback<? super List<? extends LabelSource>, Unit> success,
                     Callback<? super String, Unit> error,
                     int page,
                     Integer from) {
    Intrinsics.checkParameterIsNotNull(key, "key");
    Intrinsics.checkParameterIsNotNull(success, "success");
    search(key, success, error, page, from, SortOrder.DEFAULT);
  }

  @Override
  public void search(@NotNull final String key,
                     @NotNull final Callback<? super List<? extends LabelSource>, Unit> success,
                     @Nullable final Callback<? super String, Unit> error,
                     final int page,
                     @Nullable Integer from,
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
        throw new NoWhenBranchMatchedException();
    }

    // Parses the HTML reply, selects the result items, handles each separately, and collects them
    // into one list for success.
    RxInterop.toObservable(this.getServer().search(key, page, orderKey))
            .map((Transformer) HtmlParseFunction.INSTANCE)
            .map((Transformer) SearchItemSelector.INSTANCE)
            .flatMap((Transformer) ElementsToObservable.INSTANCE)
            .map((Transformer) TorrentItemMapper.INSTANCE)
            .toList()
            .subscribe((ResultConsumer) new CallbackConsumer(success), new ResultConsumer<Throwable>() {
              @Override
              public final void accept(Throwable it) {
                // On any failure the throwable is dropped. A null error callback is ignored;
                // otherwise it receives the empty-result text.
                Callback errorCallback = error;
                if (errorCallback != null) {
                  Unit result = (Unit) errorCallback
                          .invoke(AppExtensionsKt.getResultEmptyText(SearchPresenter4.this));
                }
              }
            });
  }

  /**
   * The server is created on first use and then reused.
   */
  private final SoBtServer getServer() {
    Lazy delegate = this.server$delegate;
    ResultSource property = properties[0];
    return (SoBtServer) delegate.getValue();
  }
}
