package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Preferences.PreferencesActivity;
import com.google.android.material.navigation.NavigationView;

import app.dashboard.PieChartHolder;
import app.gallery.AppUtils;
import settings.SetPasswordDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

// J23: the settings screen, opened from the side panel, and the pie-chart options of the
// dashboard; what they store is what the main screen reads.
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void resetStatics() throws Exception {
        prefs.AppPreferences.restartMainOnResume = false;
        Screens.closeDatabase();
    }

    // The side panel's Settings item: MainActivity starts the settings screen for request 22.
    private static ShadowActivity.IntentForResult openSettings(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PreferencesActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(22, started.requestCode);
        return started;
    }

    private static PreferencesActivity.SettingsFragment settingsOf(Activity activity) {
        return (PreferencesActivity.SettingsFragment) ((PreferencesActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    // Opens a preference's dialog and returns it.
    private static AlertDialog open(Activity activity, String key) {
        settingsOf(activity).findPreference(key).performClick();
        Screens.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void clickRow(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Screens.idle();
    }

    private static void sendResultBack(MainActivity main, ShadowActivity.IntentForResult started, Activity settings) {
        shadowOf(main).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        Screens.idle();
    }

    private static boolean visible(Activity main, int itemId) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        return menu.findItem(itemId).isVisible();
    }

    @Test
    public void themeRecordViewSmallChangeAndPasswordAreStoredAndTheMainScreenRelaunches() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.idle();
        MainActivity main = mainController.get();
        ShadowActivity.IntentForResult started = openSettings(main);
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class, started.intent).setup();
        Screens.idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);

        // The dark theme is stored and the settings screen comes back in it at once.
        PreferencesActivity first = controller.get();
        clickRow(open(first, "app_theme"), 1);
        assertEquals("dark_theme", prefs.getString("app_theme", null));
        assertNotSame(first, controller.get());
        assertEquals(R.style.AppTheme_Dark, AppUtils.themeResId);

        PreferencesActivity settings = controller.get();
        clickRow(open(settings, "record_view"), 1);
        assertEquals("compact_record_view", prefs.getString("record_view", null));
        settingsOf(settings).findPreference("show_small_change").performClick();
        assertFalse(prefs.getBoolean("show_small_change", true));

        // The password dialog stores what is typed under the preference's key on OK.
        AlertDialog passwordDialog = open(settings, "app_password");
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetPasswordDialogFragment) {
                ((SetPasswordDialogFragment) f).passwordField.setText("4711");
            }
        }
        passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("4711", prefs.getString("app_password", null));

        // The consent dialog's OK goes to the consent form (the stand-in), which closes it.
        AlertDialog consentDialog = open(settings, "ad_consent");
        consentDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertFalse(consentDialog.isShowing());

        // Back on the main screen: RESULT_OK reloads the pages, and the theme change makes the
        // main screen relaunch itself on its next resume.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        sendResultBack(main, started, settings);
        assertFalse(main.isFinishing());
        mainController.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    // The pie chart's overflow button opens its options; OK stores them under keys with the
    // chart's suffix ("-" for the expense chart), where the chart reads them, and it redraws.
    @Test
    public void pieChartOptionsAreStoredForTheirChart() {
        MainActivity main = Screens.start();
        main.findViewById(R.id.btn_overflow).performClick();
        Screens.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.font_size_16).performClick();
        ((CompoundButton) dialog.findViewById(R.id.switch_show_percentage)).performClick();
        ((CompoundButton) dialog.findViewById(R.id.switch_show_amount)).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("16", prefs.getString("pie_chart_font_size-", null));
        assertEquals("false", prefs.getString("pie_chart_show_percentage-", null));
        assertEquals("false", prefs.getString("pie_chart_show_amount-", null));
        PieChartHolder chart = (PieChartHolder) ((RecyclerView) main.findViewById(R.id.homeRecyclerView)).findViewHolderForAdapterPosition(0);
        assertEquals(View.GONE, chart.amountView.getVisibility());
        assertEquals("true", prefs.getString("pie_chart_enable_rotation-", null));

        // Opened again, the dialog shows what was stored.
        main.findViewById(R.id.btn_overflow).performClick();
        Screens.idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((CompoundButton) again.findViewById(R.id.font_size_16)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_show_percentage)).isChecked());
    }

    // Rule: the side panel hides exactly the sections the settings store as hidden. Until the
    // preference is first saved only the currencies section is hidden; after a change the stored
    // sets agree, the main screen relaunches and hides the new set, and the settings list shows
    // the same choice when it is opened again. The dashboard cards follow the same way.
    @Test
    public void sectionsAndCardsChosenInSettingsAreWhatTheMainScreenShows() {
        MainActivity main = Screens.start();
        assertFalse(visible(main, R.id.nav_currencies));
        assertTrue(visible(main, R.id.nav_payments));
        RecyclerView cards = main.findViewById(R.id.homeRecyclerView);
        assertEquals(9, cards.getAdapter().getItemCount());

        ShadowActivity.IntentForResult started = openSettings(main);
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, started.intent).setup().get();
        Screens.idle();
        // Rows in stored order: shopping list, categories, currencies, payments, ...
        AlertDialog sections = open(settings, "app_sections");
        clickRow(sections, 2);
        clickRow(sections, 3);
        sections.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Card keys "0" and "1" are hidden.
        AlertDialog dashboards = open(settings, "app_dashboards");
        clickRow(dashboards, 0);
        clickRow(dashboards, 1);
        dashboards.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        Set<String> shown = prefs.getStringSet("app_sections", null);
        Set<String> hidden = prefs.getStringSet("hidden_sections", null);
        assertTrue(shown.contains("currencies_section") && hidden.contains("payments_section"));
        assertFalse(shown.contains("payments_section") || hidden.contains("currencies_section"));
        assertEquals(7, shown.size() + hidden.size());

        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("side_panel_changed", false));
        sendResultBack(main, started, settings);
        assertTrue(main.isFinishing());
        Intent relaunch = shadowOf(main).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        Screens.idle();
        assertTrue(visible(again, R.id.nav_currencies));
        assertFalse(visible(again, R.id.nav_payments));
        assertEquals(7, ((RecyclerView) again.findViewById(R.id.homeRecyclerView)).getAdapter().getItemCount());

        PreferencesActivity reopened = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        Screens.idle();
        ListView rows = open(reopened, "app_sections").getListView();
        assertTrue(rows.isItemChecked(2));
        assertFalse(rows.isItemChecked(3));
    }
}
