/*
 * Uses a View's WindowId as a key: two keys are equal when their WindowIds are equal, and both
 * share its hash.
 */
package unnamed;

import android.view.View;
import android.view.WindowId;

class WindowIdKey implements WindowKey {
    private final WindowId windowId;

    WindowIdKey(View view) {
        windowId = view.getWindowId();
    }


    @Override
    public boolean equals(Object o) {
        return o instanceof WindowIdKey  && ((WindowIdKey) o).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        return windowId.hashCode();
    }
}
