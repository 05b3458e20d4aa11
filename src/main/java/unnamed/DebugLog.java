/*
 * Sends messages to Android's debug log, tagged DebugLog, only while enabled is true.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
    private static boolean enabled = true;


    public static void log(String message) {
        if (enabled)
            Log.d(DebugLog.class.getSimpleName(), message);
    }
}
