/*
 * Callback whose onMeasured does nothing unless a subclass overrides it.
 */
package unnamed;

public class SizeListener {
    public void onMeasured(final float n, final float n2, final SizeDetails details) {
    }
}
