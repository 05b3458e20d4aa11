/*
 * Filter function that answers boxed Boolean true for a non-null Element and false for null.
 */
package unnamed;

import org.jsoup.nodes.Element;
import rx.functions.Func1;

final class NonNullElementFilter implements Func1 {
    public static final NonNullElementFilter INSTANCE = new NonNullElementFilter();

    @Override
    public Object call(Object obj) {
        return Boolean.valueOf(isPresent((Element) obj));
    }

    public final boolean isPresent(Element element) {
        return element != null;
    }
}
