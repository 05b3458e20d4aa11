/*
 * Wraps a jsoup Elements list in an Observable that emits each Element in list order, as an
 * untyped RxJava Func1 shared through INSTANCE.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import rx.Observable;
import rx.functions.Func1;

final class ToObservableFunction implements Func1
{

    @Override
    public Object call(Object t)
    {
        return toObservable((Elements) t);
    }

    public final Observable<Element> toObservable(Elements it)
    {
        return Observable.from(it);
    }

    public static final ToObservableFunction INSTANCE = new ToObservableFunction();

}
