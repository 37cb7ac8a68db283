/*
 * Fills a multi-select list of dashboard items each time the preference is constructed. It reads
 * the stored item list under dashboard_items, or a serialized DashboardFragment.DASHBOARD_ITEMS if
 * none is stored, and keeps the stored order. Each title comes from a string resource formatted
 * with the base currency symbol. Items whose second element is non-null are written back as the
 * selected set under app_dashboards.
 */
package com.dortezo.oleg.wallets.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.ui.currency.Currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

import app.dashboard.DashboardFragment;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.preference.PreferenceManager;
import com.dortezo.oleg.wallets.R;

public class ShowHideDashboardsPreference extends MultiSelectListPreference {

    /**
     * Loaded once in the constructor; its symbol is the format argument of every title.
     */
    public final Currency helper;

    public ShowHideDashboardsPreference(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        Gson converter = builder.create();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        helper = new Currency();
        helper.loadBaseCurrency();
        final ArrayList<CharSequence> entries = new ArrayList<>();
        final ArrayList<CharSequence> values = new ArrayList<>();
        // Each item is a pair: index 0 is an id from "0" to "8", and index 1 is non-null when the
        // item is visible.
        String[][] items = converter.fromJson(preferences.getString("dashboard_items", converter.toJson(DashboardFragment.DASHBOARD_ITEMS)), String[][].class);

        HashSet<String> visibleItems = new HashSet<>();

        for (String[] item : items) {

            // An id outside "0" to "8" leaves id at 0, and getResourceEntryName then throws
            // Resources.NotFoundException.
            int id = 0;

            switch (item[0]) {
                case "0": {
                    id = R.string.dashboard_expense_chart;
                    break;
                }
                case "1": {
                    id = R.string.dashboard_income_chart;
                    break;
                }
                case "2": {
                    id = R.string.dashboard_add_record;
                    break;
                }
                case "3": {
                    id = R.string.dashboard_expense_totals;
                    break;
                }
                case "4": {
                    id = R.string.dashboard_income_totals;
                    break;
                }
                case "5": {
                    id = R.string.dashboard_wallets;
                    break;
                }
                case "6": {
                    id = R.string.dashboard_calendar;
                    break;
                }
                case "7": {
                    id = R.string.dashboard_averages;
                    break;
                }
                case "8": {
                    id = R.string.dashboard_template;
                    break;
                }
            }

            // The id is turned into its entry name and looked up again in this package, then
            // formatted with the currency symbol.
            String title = context.getResources().getString(context.getResources().getIdentifier(
                    (context.getResources().getResourceEntryName(id)), "string", context.getPackageName()), helper.symbol);

            if (item[1] != null) {
                visibleItems.add(item[0]);
            }

            entries.add(title);
            values.add(item[0]);
        }

        // Rewritten on every construction, so app_dashboards always matches the visibility stored
        // in dashboard_items.
        preferences.edit().putStringSet("app_dashboards", visibleItems).apply();

        // j0 holds the titles and k0 the ids at matching indexes, so entry i shows the item whose
        // value is k0[i].
        this.setEntries(entries.toArray(new CharSequence[0]));
        this.setEntryValues(values.toArray(new CharSequence[0]));

    }
}
