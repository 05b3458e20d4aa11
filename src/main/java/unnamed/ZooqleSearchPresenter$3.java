package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.functions.Func1;

final class ZooqleSearchPresenter$3 implements Func1<Elements, Observable<Element>> {
   public static final ZooqleSearchPresenter$3 INSTANCE = new ZooqleSearchPresenter$3();

   /**
    * Emits each row on its own, so the next map handles rows one by one and toList gathers them
    * back.
    */
   @Override
   public final Observable<Element> call(Elements it) {
      return Observable.from((Iterable) it);
   }
}
