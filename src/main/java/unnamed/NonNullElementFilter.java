package unnamed;

import org.jsoup.nodes.Element;

final class NonNullElementFilter<T, R> implements Transformer {
    public static final NonNullElementFilter INSTANCE = new NonNullElementFilter();

    @Override
    public Object apply(Object obj) {
        return Boolean.valueOf(isPresent((Element) obj));
    }

    /**
     * Predicate for filter(). It drops null elements before they reach the mapper.
     */
    public final boolean isPresent(Element element) {
        return element != null;
    }
}
