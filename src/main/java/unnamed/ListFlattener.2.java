package unnamed;

import java.util.List;

/**
 * Splits each parsed page list into single items so each film can be filled on its own.
 */
final class ListFlattener<T, R> implements Transformer {
  public static final ListFlattener INSTANCE = new ListFlattener();

  /**
   * An empty list emits no items.
   */
  public final Observable<LabelSource> flatten(List<? extends LabelSource> result) {
    return Observable.fromIterable(result);
  }

  @Override
  public Object apply(final Object list) {
    final Observable result = this.flatten((List<? extends LabelSource>) list);
    return result;
  }
}
