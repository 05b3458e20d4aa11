/*
 * Declares bind, recycle and unbind callbacks, each taking an Android View.
 */
package unnamed;

import android.view.View;

public interface ViewBinder {
    void bindView(View view);

    void recycleView(View view);

    void unbindView(View view);
}
