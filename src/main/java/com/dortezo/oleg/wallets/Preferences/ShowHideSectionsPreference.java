/*
 * Fills a multi-select list of app sections from a stored, serialized list and mirrors its
 * visibility into a string set. A static map ties numeric ids to section keys. A static default
 * list marks every section visible except currencies_section. The constructor reads
 * selected_app_sections, falling back to the serialized default, and titles each entry from a
 * string resource in stored order. It writes the keys whose second element is non-null to
 * app_sections.
 */
package com.dortezo.oleg.wallets.Preferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import androidx.preference.PreferenceManager;
import com.dortezo.oleg.wallets.R;

public class ShowHideSectionsPreference extends MultiSelectListPreference {

    /**
     * Keys are the ids as decimal strings, so a lookup must pass String.valueOf of the id rather
     * than the int.
     */
    public static final HashMap<String, String> sectionKeysById;
    public static final String[][] sectionItems;

    static {
        sectionKeysById = new HashMap<>();
        sectionKeysById.put(String.valueOf(R.id.nav_shopping_list), "shopping_list_section");
        sectionKeysById.put(String.valueOf(R.id.nav_categories), "categories_section");
        sectionKeysById.put(String.valueOf(R.id.nav_currencies), "currencies_section");
        sectionKeysById.put(String.valueOf(R.id.nav_payments), "payments_section");
        sectionKeysById.put(String.valueOf(R.id.nav_discounts), "discounts_section");
        sectionKeysById.put(String.valueOf(R.id.nav_budgets), "budgets_section");
        sectionKeysById.put(String.valueOf(R.id.nav_filters), "filters_section");
        // Each row is a key and either the same key or null, where null means hidden.
        sectionItems = new String[][]{
                {"shopping_list_section", "shopping_list_section"},
                {"categories_section", "categories_section"},
                {"currencies_section", null},
                {"payments_section", "payments_section"},
                {"discounts_section", "discounts_section"},
                {"budgets_section", "budgets_section"},
                {"filters_section", "filters_section"}
        };
    }

    public ShowHideSectionsPreference(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        Gson converter = builder.create();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final ArrayList<CharSequence> entries = new ArrayList<>();
        final ArrayList<CharSequence> values = new ArrayList<>();
        // A stored value always takes precedence; the default applies only when
        // selected_app_sections is absent.
        String[][] items = converter.fromJson(preferences.getString("selected_app_sections", converter.toJson(sectionItems)), String[][].class);

        HashSet<String> visibleItems = new HashSet<>();

        for (String[] item : items) {

            // A key not covered by the switch leaves id at 0, and getString(0) then throws
            // Resources.NotFoundException.
            int id = 0;

            switch (item[0]) {
                case "shopping_list_section": {
                    id = R.string.section_shopping_list;
                    break;
                }
                case "categories_section": {
                    id = R.string.section_categories;
                    break;
                }
                case "currencies_section": {
                    id = R.string.section_currencies;
                    break;
                }
                case "payments_section": {
                    id = R.string.section_payments;
                    break;
                }
                case "discounts_section": {
                    id = R.string.section_discounts;
                    break;
                }
                case "budgets_section": {
                    id = R.string.section_budgets;
                    break;
                }
                case "filters_section": {
                    id = R.string.section_filters;
                    break;
                }
            }

            String title = context.getResources().getString(id);

            // For example, the default row {"currencies_section", null} is listed as an entry but
            // left out of the selected set.
            if (item[1] != null) {
                visibleItems.add(item[0]);
            }

            entries.add(title);
            values.add(item[0]);
        }

        // Overwritten on every construction, so app_sections always reflects the rows in
        // selected_app_sections.
        preferences.edit().putStringSet("app_sections", visibleItems).apply();

        // Titles and keys share indexes, so entry i displays the section whose stored value is key
        // i.
        this.setEntries(entries.toArray(new CharSequence[0]));
        this.setEntryValues(values.toArray(new CharSequence[0]));
    }
}
