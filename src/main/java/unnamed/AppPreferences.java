package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string settings (the cached more-apps list and its time), on SharedPreferences.
 */
public class AppPreferences {

    private static AppPreferences instance;

    private final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The one instance for the process.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
