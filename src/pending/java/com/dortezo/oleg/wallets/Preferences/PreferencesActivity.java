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
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import settings.AdConsentDialogFragment;
import settings.SetPasswordDialogFragment;

import i.i_2;

import k0.F_2;
import k0.a_2;

import u0.o_2;
import u0.t_2;
import u0.u_2;

public class PreferencesActivity extends i_2 {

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
        if(this.p() != null) {
            this.p().R(2131886625);
            this.p().O(true);
            this.p().Q(2131230916);
        }
        F_2 fragmentManager = q();
        a_2 transaction = new a_2(fragmentManager);
        SettingsFragment settings = new SettingsFragment();
        transaction.e(android.R.id.content, settings, null, 2);
        transaction.d(false);
        // The file name comes from u_2.b for this context and is opened in private mode.
        preferences = getSharedPreferences(u_2.b(this), MODE_PRIVATE);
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

    public static class SettingsFragment extends o_2 {
        @Override
        public final void X(String str) {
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
            // Each key must exist in the inflated tree; if W returns null, the field assignment
            // throws NullPointerException.
            this.W("app_theme").u = this;
            this.W("app_dashboards").u = this;
            this.W("app_sections").u = this;
            this.W("record_view").u = this;
            this.W("add_record_buttons").u = this;
            this.W("show_small_change").u = this;
        }


        @Override
        public final void Y(DialogPreference dialogPreference) {
            if (dialogPreference instanceof SetPasswordDialogPreference) {
                String key = dialogPreference.B;
                SetPasswordDialogFragment setPasswordDialogFragment = new SetPasswordDialogFragment();
                Bundle bundle = new Bundle(1);
                bundle.putString("key", key);
                setPasswordDialogFragment.R(bundle);
                setPasswordDialogFragment.T(this);
                setPasswordDialogFragment.X(I, null);
            } else if (dialogPreference instanceof AdConsentPreference) {
                String key = dialogPreference.B;
                AdConsentDialogFragment adConsentDialogFragment = new AdConsentDialogFragment();
                Bundle bundle = new Bundle(1);
                bundle.putString("key", key);
                adConsentDialogFragment.R(bundle);
                adConsentDialogFragment.T(this);
                adConsentDialogFragment.X(this.n(), "android.support.v7.preference.PreferenceFragment.DIALOG");
            } else {
                super.Y(dialogPreference);
            }
        }
    }
}
