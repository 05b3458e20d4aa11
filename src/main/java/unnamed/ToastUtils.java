/*
 * Shows a text toast right away, for a long or short duration, in the given context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showLongToast(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        // Text and duration are set again on the toast, with the same values makeText received.
        toast.setText(content);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();

    }

    public static void showShortToast(Context context,  String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setText(content);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
