/*
 * Checks the filter menu that the records list opens, under Robolectric, with MainActivity started
 * before each test. Helpers insert records through the content provider, each with one purchase
 * item in a category, and find category ids by name. selected runs the returned where clause and
 * arguments against the records provider, so each test judges the menu's result by the records it
 * actually selects. openMenu goes through the records list's filter item and builds FiltersMenu
 * from the intent it started. The tests then pick on a tab and read the result intent and the
 * latest toast.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.laidOut;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import app.filter.FilterData;
import database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// J22: the filter menu that the records list opens (request 60): a saved filter, or categories
// and tags, come back as a where clause with its arguments and icon, after a toast with the
// number of records that match; the last tab is kept; a tag chip renames its tag.
@RunWith(RobolectricTestRunner.class)
public class FilterMenuTest {

    /**
     * Started fresh for each test; its content resolver does every insert and every check.
     */
    private MainActivity main;
    private ContentResolver resolver;

    // Picasso finds its context through its provider, which the system creates at the app's start.
    @Before
    public void startApp() {
        Screens.startPicasso();
        main = Screens.start();
        resolver = main.getContentResolver();
    }

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    private static void idle() {
        // Runs the main looper through one second of clock time, so posted work and short delays
        // finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    // The filter menu as the records list's filter item opens it.
    private FiltersMenu openMenu() {
        // Calls the handler directly in place of a tap; the menu is started for a result, so its
        // intent is taken from the for-result record.
        main.onOptionsItemSelected(shadowOf(main).getOptionsMenu().findItem(R.id.action_filter_search));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // visible() attaches the window so the lists lay out their rows.
        FiltersMenu menu = Robolectric.buildActivity(FiltersMenu.class, intent).setup().visible().get();
        idle();
        return menu;
    }

    /**
     * Inserts a record of amount 10 in wallet 1, plus one purchase item that links it to the
     * category. Direction "-" or "+", together with master 1, decides which record types match.
     * The new id comes from the last segment of the inserted uri.
     */
    private int record(String direction, int currency, String notes, int master, int category) {
        ContentValues values = new ContentValues();
        values.put("RecordDirection", direction);
        values.put("Amount", 10);
        values.put("CurrencyID", currency);
        values.put("WalletID", 1);
        values.put("Notes", notes);
        values.put("IsMaster", master);
        values.put("IsReceipt", 0);
        int id = Integer.parseInt(resolver.insert(DataProvider.recordsUri, values).getLastPathSegment());
        ContentValues item = new ContentValues();
        item.put("RecordID", id);
        item.put("CategoryID", category);
        item.put("PurchaseItemAmountInWalletCurrency", 10);
        resolver.insert(DataProvider.purchaseItemsInRecordsUri, item);
        return id;
    }

    private int category(String name) {
        // Looks the category up by its exact name in the seeded data and returns the first match's
        // id.
        Cursor cursor = resolver.query(DataProvider.categoriesUri, new String[]{"Categories1._id"}, "Categories1.CategoryName = ?", new String[]{name}, null);
        cursor.moveToFirst();
        int id = cursor.getInt(0);
        cursor.close();
        return id;
    }

    // The records the returned clause and arguments select, as the records list queries them.
    private List<Integer> selected(Intent result) {
        List<Integer> ids = new ArrayList<>();
        // Sorting by id makes the list comparable with ids in insertion order.
        Cursor cursor = resolver.query(DataProvider.recordsUri, new String[]{"Records._id"}, result.getStringExtra("WhereClause"),
                result.getStringArrayExtra("SelectionArguments"), "Records._id");
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    // A saved filter of several criteria, picked on the first tab: its record types are one
    // bracketed OR chain (expenses or templates) that the currency and the note narrow down, so
    // a template in another currency and an expense without the note stay out. The toast counts
    // the records the clause and its note argument select.
    @Test
    public void savedFilterWithSeveralCriteriaSelectsItsRecords() {
        int food = category("Food");
        // Of these five records, only coffee (expense, currency 840, note contains "coffee") and
        // template (master, 840, "Coffee machine") pass.
        int coffee = record("-", 840, "coffee beans", 0, food);
        record("-", 840, "tea", 0, food);
        record("+", 978, "coffee", 1, food);
        int template = record("+", 840, "Coffee machine", 1, food);
        record("+", 840, "coffee", 0, food);
        FilterData saved = new FilterData();
        saved.name = "Coffee";
        saved.icon = "cat_food_cart";
        // Each criterion is stored as a list of bracketed strings.
        saved.recordTypes = new ArrayList<>(Arrays.asList("[-]", "[MasterRecord]"));
        saved.currencies = new ArrayList<>(Arrays.asList("[840]"));
        saved.notes = new ArrayList<>(Arrays.asList("[coffee]"));
        // Inserted straight through the provider, so the menu lists it on its first tab.
        resolver.insert(DataProvider.filtersUri, saved.toContentValues());

        FiltersMenu menu = openMenu();
        RecyclerView list = menu.findViewById(R.id.homeRecyclerView);
        assertEquals("Coffee", ((TextView) laidOut(list, 0).findViewById(R.id.title)).getText().toString());
        laidOut(list, 0).findViewById(R.id.container).performClick();
        idle();

        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        Intent result = shadowOf(menu).getResultIntent();
        // The note travels as an argument wrapped in % wildcards, so LIKE finds it anywhere in the
        // text, and SQLite's case-insensitive ASCII LIKE also lets "Coffee machine" match.
        assertEquals("(RecordDirection = '-' OR IsMaster = 1 ) AND (CurrencyID IN (840)) AND (Notes LIKE ? )", result.getStringExtra("WhereClause"));
        assertArrayEquals(new String[]{"%coffee%"}, result.getStringArrayExtra("SelectionArguments"));
        assertEquals("cat_food_cart", result.getStringExtra("FilterIconName"));
        // A saved filter that has a named icon sends no icon bytes.
        assertNull(result.getByteArrayExtra("IconBlobByteArray"));
        // The 978 template fails the currency, the tea expense fails the note, and the non-master
        // "+" record fails the bracketed OR chain of record types.
        assertEquals(Arrays.asList(coffee, template), selected(result));
        // Two is the same count the clause selects just above.
        assertEquals("Records found: 2", ShadowToast.getTextOfLatestToast());
    }

    // Categories (a parent takes its subcategories along) and tags picked on the other tabs are
    // applied together; the menu opens again on the tab last chosen.
    @Test
    public void categoriesAndTagsApplyAndTheLastTabIsKept() {
        int housing = category("Housing");
        int rent = category("Rent");
        // Records in Rent, Housing and Food; Work tags the Rent and Food records, Home tags the
        // Housing record.
        int housingWork = record("-", 840, "", 0, rent);
        int housingHome = record("-", 840, "", 0, housing);
        int foodWork = record("-", 840, "", 0, category("Food"));
        Screens.addTag("Work", housingWork, foodWork);
        Screens.addTag("Home", housingHome);

        FiltersMenu menu = openMenu();
        TabLayout tabs = menu.findViewById(R.id.filter_tabLayout);
        // Tab 1 holds categories and tab 2 holds tags.
        tabs.getTabAt(1).select();
        idle();
        RecyclerView categories = menu.findViewById(R.id.category_list);
        // Each row is laid out by position before its title is read, because not every row is on
        // screen at once.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View holder = laidOut(categories, i);
            if (((TextView) holder.findViewById(R.id.list_item_title)).getText().toString().equals("Housing")) {
                holder.findViewById(R.id.checkbox).performClick();
            }
        }
        idle();
        // Checking Housing must also tick its subcategory Rent.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            View holder = laidOut(categories, i);
            if (((TextView) holder.findViewById(R.id.list_item_title)).getText().toString().equals("Rent")) {
                assertTrue(((CheckBox) holder.findViewById(R.id.checkbox)).isChecked());
            }
        }
        tabs.getTabAt(2).select();
        idle();
        ChipGroup chips = menu.findViewById(R.id.tagGroup);
        assertEquals(2, chips.getChildCount());
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            if (chip.getText().toString().equals("Work")) {
                chip.performClick();
            }
        }
        menu.onOptionsItemSelected(shadowOf(menu).getOptionsMenu().findItem(R.id.action_apply_filter_tags));
        idle();

        assertTrue(menu.isFinishing());
        Intent result = shadowOf(menu).getResultIntent();
        // Housing with Rent covers housingWork and housingHome, and Work covers housingWork and
        // foodWork; only housingWork is in both, so the two choices combine with AND.
        assertEquals(Arrays.asList(housingWork), selected(result));
        // The category and tag ids are written into the clause itself, so no arguments are needed.
        assertEquals(0, result.getStringArrayExtra("SelectionArguments").length);
        assertEquals("select_icon_light", result.getStringExtra("FilterIconName"));
        // Picking categories and tags produces a toast worded differently from the saved-filter
        // case.
        assertEquals("Records selected: 1", ShadowToast.getTextOfLatestToast());

        // A freshly opened menu starts on tab 2, the tab from which the filter was applied.
        assertEquals(2, openMenu().viewPager.getCurrentItem());
    }

    // A long press on a tag chip renames the tag; a name another tag has is refused.
    @Test
    public void renamingATag() {
        // addTag returns the tag id, which is also the chip's view id, as the findViewById below
        // relies on.
        int work = Screens.addTag("Work");
        Screens.addTag("Home");
        FiltersMenu menu = openMenu();
        ((TabLayout) menu.findViewById(R.id.filter_tabLayout)).getTabAt(2).select();
        idle();
        Chip chip = menu.findViewById(R.id.tagGroup).findViewById(work);

        rename(chip, "Home");
        assertEquals("This name already exists", ShadowToast.getTextOfLatestToast());
        // The refused rename leaves the stored name unchanged.
        assertEquals("Work", tagName(work));

        rename(chip, "Office");
        assertEquals("Tag renamed", ShadowToast.getTextOfLatestToast());
        assertEquals("Office", tagName(work));
        assertEquals("Office", chip.getText().toString());
    }

    /**
     * A long press opens the naming dialog; the new name goes into its field before the positive
     * button is pressed.
     */
    private static void rename(Chip chip, String name) {
        chip.performLongClick();
        idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.save_name_edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String tagName(int id) {
        // Column 1 of tagColumns holds the tag name.
        Cursor cursor = resolver.query(DataProvider.tagsUri, AppDatabase.tagColumns, "_id = " + id, null, null);
        cursor.moveToFirst();
        String name = cursor.getString(1);
        cursor.close();
        return name;
    }
}
