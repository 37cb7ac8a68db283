/*
 * Hosts the settings screen. onCreate applies the theme, configures the action bar, adds a
 * SettingsFragment into the window's content container and keeps the app's shared preferences in a
 * static field. The fragment inflates the preference tree from an XML resource and binds it to its
 * manager. If a key is given, it shows the nested screen with that key instead of the root, and it
 * then registers itself as the handler on six preferences. Its dialog hook sends password and
 * consent preferences to dedicated dialog fragments and passes every other preference to the base
 * class.
 */
package com.dortezo.oleg.wallets.Preferences;

import app.gallery.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.google.gson.Gson;

import settings.AdConsentDialogFragment;
import settings.SetPasswordDialogFragment;

import app.dashboard.DashboardFragment;

import prefs.AppPreferences;
import prefs.PreferenceNames;

import java.util.HashSet;
import java.util.Set;
import com.dortezo.oleg.wallets.R;

public class PreferencesActivity extends AppCompatActivity {

    /**
     * Static so other code can reach this store; it is null until the first onCreate runs and is
     * reassigned on every recreation.
     */
    public static SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme resources are loaded first so that themeResId holds the current value when
        // setTheme reads it.
        AppUtils.loadThemeResources();
        this.setTheme(AppUtils.themeResId);
        // The action bar may be absent, so its title, up navigation and icon are set only when p()
        // returns one.
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().setTitle(R.string.section_settings);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SettingsFragment settings = new SettingsFragment();
        transaction.replace(android.R.id.content, settings, null);
        transaction.commit();
        // The file name comes from u_2.b for this context and is opened in private mode.
        preferences = getSharedPreferences(PreferenceNames.getPreferencesName(this), MODE_PRIVATE);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home is treated as back and reported as not consumed (false); every other item goes to
        // the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
        return false;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String str) {
            // The tree is inflated from the XML resource and bound to the manager; a key selects
            // a nested screen to show instead of the root, and a key that is not a
            // PreferenceScreen throws IllegalArgumentException.
            setPreferencesFromResource(R.xml.preferences, str);
            /* setPreferencesFromResource does inside the library what these lines did with its
               private members (the manager n0, its flag e and editor d, the inflater t_2).
            u_2 manager = this.n0;
            // The manager exists only after the base onCreate, so an earlier call fails fast
            // instead of inflating against null.
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            final Context context = N();
            // The e flag stays set while the tree is inflated and bound; any pending editor in d
            // is applied before e is cleared.
            manager.e = true;
            t_2 inflater = new t_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(2132082693);
            PreferenceGroup root;
            try {
                // The parser is closed in finally, so the XML resource is released even if
                // inflation throws.
                root = inflater.c(xml);
            } finally {
                xml.close();
            }
            // The XML root must be a PreferenceScreen, otherwise this cast throws
            // ClassCastException.
            final PreferenceScreen screen = (PreferenceScreen) root;
            Preference target = screen;
            target.k(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            // a key selects a nested screen to show instead of the root
            if (str != null) {
                target = screen.x(str);
                // An unknown key yields null, which also fails instanceof, so both a missing key
                // and a non-screen preference throw here.
                if (!(target instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + str
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen shown = (PreferenceScreen) target;
            u_2 current = this.n0;
            PreferenceGroup g = current.g;
            // The screen is replaced only when it differs; the previous group gets n() before
            // current.g is replaced.
            if(shown != g) {
                if(g != null) {
                    g.n();
                }
                current.g = shown;
                if (shown != null) {
                    // p0 records that a screen is set; if q0 is already true, one message 1 is
                    // posted, unless one is already queued, so repeated calls do not stack
                    // messages.
                    this.p0 = true;
                    if (this.q0) {
                        Handler s0 = this.s0;
                        if (!s0.hasMessages(1)) {
                            s0.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }
            */
            // Each key must exist in the inflated tree; if W returns null, the field assignment
            // throws NullPointerException.
            this.findPreference("app_theme").setOnPreferenceChangeListener(this);
            this.findPreference("app_dashboards").setOnPreferenceChangeListener(this);
            this.findPreference("app_sections").setOnPreferenceChangeListener(this);
            this.findPreference("record_view").setOnPreferenceChangeListener(this);
            this.findPreference("add_record_buttons").setOnPreferenceChangeListener(this);
            this.findPreference("show_small_change").setOnPreferenceChangeListener(this);
        }

        /**
         * app_theme is written at once and relaunches this screen with it, and the main screen on
         * its next resume. app_sections and app_dashboards rewrite the lists that the side panel
         * (selected_app_sections, hidden_sections) and the dashboard (dashboard_items) read, each
         * row keeping its key and holding a value (the key, or a card's place), or null when hidden. Every change reports
         * RESULT_OK to the caller, which reloads; a changed section list makes it relaunch.
         */
        // The result of this screen; each change adds to it, so a later change keeps what an
        // earlier one reported (a changed section list).
        public final Intent result = new Intent();

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            Activity activity = requireActivity();
            SharedPreferences prefs = preference.getSharedPreferences();
            Gson gson = new Gson();
            switch (preference.getKey()) {
                case "app_theme":
                    prefs.edit().putString("app_theme", (String) newValue).commit();
                    AppPreferences.restartMainOnResume = true;
                    activity.recreate();
                    return true;
                case "app_sections": {
                    Set<String> visible = (Set<String>) newValue;
                    String[][] items = gson.fromJson(prefs.getString("selected_app_sections", gson.toJson(ShowHideSectionsPreference.sectionItems)), String[][].class);
                    HashSet<String> hidden = new HashSet<>();
                    for (String[] item : items) {
                        item[1] = visible.contains(item[0]) ? item[0] : null;
                        if (item[1] == null) {
                            hidden.add(item[0]);
                        }
                    }
                    prefs.edit().putString("selected_app_sections", gson.toJson(items)).putStringSet("hidden_sections", hidden).apply();
                    result.putExtra("side_panel_changed", true);
                    break;
                }
                case "app_dashboards": {
                    Set<String> visible = (Set<String>) newValue;
                    String[][] items = gson.fromJson(prefs.getString("dashboard_items", gson.toJson(DashboardFragment.DASHBOARD_ITEMS)), String[][].class);
                    // A shown card holds its place in the list, as a drag writes it.
                    for (int i = 0; i < items.length; i++) {
                        items[i][1] = visible.contains(items[i][0]) ? Integer.toString(i) : null;
                    }
                    prefs.edit().putString("dashboard_items", gson.toJson(items)).apply();
                    break;
                }
                default:
                    break;
            }
            activity.setResult(RESULT_OK, result);
            return true;
        }


        @Override
        public final void onDisplayPreferenceDialog(Preference dialogPreference) {
            if (dialogPreference instanceof SetPasswordDialogPreference) {
                String key = dialogPreference.getKey();
                SetPasswordDialogFragment setPasswordDialogFragment = new SetPasswordDialogFragment();
                Bundle bundle = new Bundle(1);
                bundle.putString("key", key);
                setPasswordDialogFragment.setArguments(bundle);
                setPasswordDialogFragment.setTargetFragment(this, 0);
                setPasswordDialogFragment.show(getParentFragmentManager(), null);
            } else if (dialogPreference instanceof AdConsentPreference) {
                String key = dialogPreference.getKey();
                AdConsentDialogFragment adConsentDialogFragment = new AdConsentDialogFragment();
                Bundle bundle = new Bundle(1);
                bundle.putString("key", key);
                adConsentDialogFragment.setArguments(bundle);
                adConsentDialogFragment.setTargetFragment(this, 0);
                adConsentDialogFragment.show(getParentFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(dialogPreference);
            }
        }
    }
}
