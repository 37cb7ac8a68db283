package android.support.v4.media.session;

import com.dortezo.oleg.wallets.ThisApp;

import prefs.PreferenceNames;

// String settings kept in the default shared preferences, and the flag that makes the main
// screen relaunch itself once on its next resume.
public final class b_2 {
    public static boolean f;

    public static String r(String key, String defaultValue) {
        return PreferenceNames.getPreferences(ThisApp.instance).getString(key, defaultValue);
    }

    public static void B(String key, String value) {
        PreferenceNames.getPreferences(ThisApp.instance).edit().putString(key, value).apply();
    }
}
