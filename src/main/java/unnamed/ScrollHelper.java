/*
 * Forwards scrollY to the listener's onScroll, always with 0 as the second argument.
 */
package unnamed;

public class ScrollHelper {

    public void scrollBy(float scrollY, float oldScrollY, ScrollListener scrollListener) {
        scrollListener.onScroll(scrollY, 0);
    }

}
