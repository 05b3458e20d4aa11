package unnamed;

import java.util.List;

/**
 * Passes the collected list to the search's success callback unchanged.
 */
final class SuccessConsumer<T> implements Consumer<List<LabelSource>> {
  final Callback callback;

  @Override
  public final void accept(final List<LabelSource> list) {
    callback.invoke(list);
  }

  SuccessConsumer(Callback callback) {
    this.callback = callback;
  }
}
