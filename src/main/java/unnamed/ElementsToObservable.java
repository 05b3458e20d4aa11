package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

final class ElementsToObservable<T, R> implements Transformer {
  public static final ElementsToObservable INSTANCE = new ElementsToObservable<>();

  @Override
  public Object apply(Object value) {
    return toObservable((Elements) value);
  }

  /**
   * Emits each element on its own so that later steps handle one item at a time.
   */
  public final RxObservable<Element> toObservable(Elements it) {
    return RxObservable.fromIterable((Iterable) it);
  }
}
