/*
 * Gives access to the default SharedPreferences through one lazily built instance, and opens named
 * private preference files directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    private static Context appContext;

    private SharedPreferences prefs;

    private PreferenceHelper() {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(PreferenceHelper.appContext);
    }

    /**
     * Every call overwrites appContext with the application context. Only the first call builds
     * the instance through Holder, so contexts passed later do not change prefs.
     */
    public static PreferenceHelper getInstance(final Context context) {
        PreferenceHelper.appContext = context.getApplicationContext();
        return Holder.INSTANCE;
    }

    public static SharedPreferences getDefaultPreferences(final Context context) {
        return getInstance(context).prefs;
    }

    public static SharedPreferences.Editor getDefaultEditor(final Context context) {
        return getInstance(context).prefs.edit();
    }

    public static SharedPreferences getNamedPreferences(final Context context, final String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null name falls back to the editor of the default preferences.
     */
    public static SharedPreferences.Editor getNamedEditor(final Context context, final String name) {
        if (name != null) {
            return getNamedPreferences(context, name).edit();
        }
        return getDefaultEditor(context);
    }

    /**
     * Holder is loaded on first access to INSTANCE, which happens only inside getInstance after
     * appContext is set.
     */
    private static final class Holder {
        static final PreferenceHelper INSTANCE;

        static {
            INSTANCE = new PreferenceHelper();
        }
    }
}
