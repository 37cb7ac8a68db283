package com.dortezo.oleg.wallets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.dortezo.oleg.wallets.Preferences.PreferencesActivity;
import com.google.android.material.navigation.NavigationView;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem settingsItem = nav.getMenu().findItem(R.id.nav_settings);
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        System.out.println("STARTED " + started.intent + " " + started.requestCode);
        PreferencesActivity prefs = Robolectric.buildActivity(PreferencesActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferencesActivity.SettingsFragment f = (PreferencesActivity.SettingsFragment) prefs.getSupportFragmentManager().findFragmentById(android.R.id.content);
        Preference sections = f.findPreference("app_sections");
        sections.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d);
        ListView lv = d.getListView();
        System.out.println("COUNT " + lv.getCount());
        for (int i = 0; i < lv.getCount(); i++) System.out.println(" item " + lv.getItemAtPosition(i));
        lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity sp = shadowOf(prefs);
        System.out.println("RESULT " + sp.getResultCode() + " " + sp.getResultIntent() + " " + android.preference.PreferenceManager.getDefaultSharedPreferences(prefs).getAll());
        prefs.finish();
        shadowOf(main).receiveResult(started.intent, sp.getResultCode(), sp.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("NEXT " + next + " finishing " + main.isFinishing());
        MainActivity main2 = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavigationView nav2 = main2.findViewById(R.id.nav_view);
        for (int i = 0; i < nav2.getMenu().size(); i++) System.out.println(" nav " + nav2.getMenu().getItem(i).getTitle() + " " + nav2.getMenu().getItem(i).isVisible());
    }
}
