/*
 * Wraps the private "app_prefs" SharedPreferences in one lazily created instance per process;
 * setAppRated stores the rating flag under "pref_app_rate".
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {


    private SharedPreferences preferences;

    private static AppPreferences instance;

    private AppPreferences(Context context) {
        preferences= context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** Returns the single instance of this class, creating it if necessary. */
    public static AppPreferences getInstance(Context context) {
        // Not synchronized, and the context from the first call is kept for every later call.
        if (instance == null) {
            instance = new AppPreferences(context);
        }

        return instance;
    }


    public void setAppRated(boolean isAppRated)
    {

        SharedPreferences.Editor editor= preferences.edit();

        editor.putBoolean("pref_app_rate",isAppRated);

        // commit() writes synchronously; its success result is ignored.
        editor.commit();


    }

}
