/*
 * Wraps a jsoup Elements list as an RxJava Observable that emits each Element in list order,
 * through one shared stateless Func1.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.functions.Func1;

final class ElementsToObservable implements Func1 {
  public static final ElementsToObservable INSTANCE = new ElementsToObservable();

  @Override
  public Object call(Object value) {
    // Unchecked cast: any argument that is not an Elements throws ClassCastException.
    return toObservable((Elements) value);
  }

  public final Observable<Element> toObservable(Elements it) {
    return Observable.from(it);
  }
}
