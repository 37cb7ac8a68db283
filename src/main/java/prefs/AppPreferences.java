package prefs;

import com.dortezo.oleg.wallets.ThisApp;

// String settings kept in the default shared preferences, and the flag that makes the main
// screen relaunch itself once on its next resume.
public final class AppPreferences {
    public static boolean restartMainOnResume;

    public static String getString(String key, String defaultValue) {
        return PreferenceNames.getPreferences(ThisApp.instance).getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PreferenceNames.getPreferences(ThisApp.instance).edit().putString(key, value).apply();
    }
}
