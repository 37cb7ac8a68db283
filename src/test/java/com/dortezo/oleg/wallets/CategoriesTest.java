/*
 * Exercises the categories screen under Robolectric through touch events dispatched to the window:
 * expand and collapse, adding and renaming rows in place, long-press panel actions, drags by the
 * handle, deletion with its replacement dialog, and picking a category for a record's item. Each
 * check reads both the rows laid out on screen and the category rows queried from the content
 * provider, so the fixed screen size in the configuration decides how many rows the name list can
 * see. The static helpers build gestures from MotionEvents and advance the main looper by set
 * times so long-press timeouts, frames and drops take effect.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.find;
import static com.dortezo.oleg.wallets.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.list.CategoriesFragment;
import app.records.PurchaseItem;

import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.google.android.material.tabs.TabLayout;

import database.AppDatabase;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// J15: the categories screen, opened from the side panel (two tabs) or from a record's category
// picker (one tab); the seeded expense tree has Housing (27) over Rent, Cleaning and Household
// appliances, Food (1) with no children, Transport (11) over three levels.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class CategoriesTest {

    @Before
    public void startPicasso() {
        Screens.startPicasso();
    }

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    // Side panel, both trees; expand and collapse with the row's arrow; add a top-level category
    // from the plus item and a subcategory from the row's long-press panel; rename with an icon.
    @Test
    public void treesExpandCollapseAddAndRename() {
        // Page 0 is the expense tree, page 1 the income tree with two rows.
        CategoriesActivity activity = openFromSidePanel();
        TabLayout tabs = activity.findViewById(R.id.categories_tab_layout);
        assertEquals(2, tabs.getTabCount());
        RecyclerView expense = list(activity, 0);
        // On the configured screen all eleven top-level expense categories are laid out at once.
        assertEquals("Housing, Food, Clothes, Electronics, Entertainment, Hygiene, Gifts, Transport, Travel, Health, Cafes and restaurants", names(expense));
        assertEquals(2, list(activity, 1).getAdapter().getItemCount());

        // The checkbox serves as the row's expand arrow; idle lets the child rows be laid out
        // before names reads them.
        row(expense, 0).findViewById(R.id.checkBox).performClick();
        idle();
        assertTrue(names(expense).startsWith("Housing, Rent, Cleaning, Household appliances, Food"));
        row(expense, 0).findViewById(R.id.checkBox).performClick();
        idle();
        assertTrue(names(expense).startsWith("Housing, Food"));

        // The plus item puts an empty editable row at the top, which is typed into and confirmed.
        shadowOf(activity).clickMenuItem(R.id.menu_plus);
        idle();
        type(row(expense, 0), "Pets");
        row(expense, 0).findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(names(expense).startsWith("Pets, Housing"));
        int pets = categoryId("Pets");
        // Level 1, parent 0 and direction "-": a top-level expense category.
        assertEquals("1 0 -", category(pets, "Level", "ParentCategoryId", "Direction"));

        // The panel's add action puts an editable row right under Pets, at row 1.
        clickPanel(activity, expense, 0, R.id.addSubcategory);
        type(row(expense, 1), "Vet");
        row(expense, 1).findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(names(expense).startsWith("Pets, Vet, Housing"));
        assertEquals("2 " + pets + " -", category(categoryId("Vet"), "Level", "ParentCategoryId", "Direction"));

        // Food: the panel's rename, a new name and an icon from the picker, saved with the tick.
        clickPanel(activity, expense, 3, R.id.selectCategory);
        // With Pets and Vet above Housing, Food is now at row 3.
        type(row(expense, 3), "Groceries");
        row(expense, 3).findViewById(R.id.iconView).performClick();
        idle();
        row(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 0).performClick();
        idle();
        row(expense, 3).findViewById(R.id.confirm).performClick();
        idle();
        // Food keeps its id 1 through the rename; the name and the picker's first icon are stored.
        assertEquals("Groceries cat_dwelling_clean_house", category(1, "CategoryName", "Icon"));
        assertTrue(names(expense).startsWith("Pets, Vet, Housing, Groceries, Clothes"));
    }

    // Delete: refused while the category has subcategories (allowed once the last one is gone); a
    // category that records' items use asks for a replacement (none chosen: refused), and its
    // items move to the chosen one; saved filters lose that category alone.
    @Test
    public void deleteRules() {
        // Record 1 with an item on Food (1), so that deleting Food needs a replacement.
        ContentValues record = new ContentValues();
        record.put("_id", 1);
        record.put("RecordDirection", "-");
        record.put("WalletID", 1);
        ThisApp.instance.getContentResolver().insert(DataProvider.recordsUri, record);
        ContentValues item = new ContentValues();
        item.put("RecordID", 1);
        item.put("CategoryID", 1);
        ThisApp.instance.getContentResolver().insert(DataProvider.purchaseItemsInRecordsUri, item);
        // a saved filter on Food (1) and Gifts (10)
        ContentValues filter = new ContentValues();
        filter.put("_id", 1);
        filter.put("FilterExpenseCategories", "[\"[1, 1]\",\"[1, 10]\"]");
        ThisApp.instance.getContentResolver().insert(DataProvider.filtersUri, filter);
        CategoriesActivity activity = openFromSidePanel();
        RecyclerView expense = list(activity, 0);

        // Row 0 is Housing, which has children: refused with a toast, and 27 remains.
        clickPanel(activity, expense, 0, R.id.deleteCategory);
        assertEquals(activity.getString(R.string.deleteSubCategories), ShadowToast.getTextOfLatestToast());
        assertNotNull(category(27, "Level"));

        // Row 1 is Food. The first OK confirms the delete, the second closes the replacement
        // dialog with nothing chosen, which refuses it.
        clickPanel(activity, expense, 1, R.id.deleteCategory);
        clickOk();
        clickOk();
        assertEquals(activity.getString(R.string.selectCategoryWarning), ShadowToast.getTextOfLatestToast());
        assertNotNull(category(1, "Level"));

        clickPanel(activity, expense, 1, R.id.deleteCategory);
        clickOk();
        // The replacement list opens on Housing; its row 4 is Clothes, whose id 3 the item then
        // takes.
        RecyclerView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals("Housing", ((TextView) row(choices, 0).findViewById(R.id.nameView)).getText().toString());
        assertEquals("Clothes", ((TextView) row(choices, 4).findViewById(R.id.nameView)).getText().toString());
        row(choices, 4).findViewById(R.id.checkBox).performClick();
        clickOk();
        assertNull(category(1, "Level"));
        assertTrue(names(expense).startsWith("Housing, Clothes, Electronics"));
        Cursor items = ThisApp.instance.getContentResolver().query(DataProvider.purchaseItemsUri, new String[] {"CategoryID"}, "RecordID = 1", null, null);
        assertTrue(items.moveToFirst());
        assertEquals(3, items.getInt(0));
        items.close();
        Cursor filters = ThisApp.instance.getContentResolver().query(DataProvider.filtersUri, new String[] {"FilterExpenseCategories"}, "_id = 1", null, null);
        assertTrue(filters.moveToFirst());
        // Of the filter's two entries only "[1, 10]" is left.
        assertEquals("[\"[1, 10]\"]", filters.getString(0));
        filters.close();

        // Electronics (4) can go once its last subcategory is gone.
        row(expense, 2).findViewById(R.id.checkBox).performClick();
        // With Food gone, Electronics is row 2; once expanded, its children start at row 3.
        idle();
        // Each delete at row 3 removes the row there and the next child moves up into it; once
        // none is left, the delete at row 2 removes Electronics (4) itself.
        clickPanel(activity, expense, 3, R.id.deleteCategory);
        clickPanel(activity, expense, 3, R.id.deleteCategory);
        clickPanel(activity, expense, 2, R.id.deleteCategory);
        assertNull(category(4, "Level"));
        assertTrue(names(expense).startsWith("Housing, Clothes, Entertainment"));
    }

    // Drag by the handle: dropped below an expanded category it becomes its child; dropped below
    // a collapsed one it becomes its sibling, here a top-level one, placed after it.
    @Test
    public void dragReordersAndReparents() {
        CategoriesActivity activity = openFromSidePanel();
        RecyclerView expense = list(activity, 0);
        // Housing expanded: rows are Housing, Rent, Cleaning, Household appliances, Food.
        row(expense, 0).findViewById(R.id.checkBox).performClick();
        idle();
        // Food (row 4) dropped onto Rent (row 1) under the expanded Housing becomes its child:
        // level 2, parent 27, grandparent 0.
        drag(activity, expense, 4, 1);
        assertTrue(names(expense), names(expense).startsWith("Housing, Food, Rent, Cleaning, Household appliances, Clothes"));
        assertEquals("2 27 0", category(1, "Level", "ParentCategoryId", "GrandParentCategoryID"));

        // Rent (row 2) dropped below Clothes (row 5), a collapsed top-level row, becomes
        // top-level: Rent (29) gets level 1, parent 0 and Position 2, after Housing and Clothes.
        drag(activity, expense, 2, 5);
        assertTrue(names(expense), names(expense).startsWith("Housing, Food, Cleaning, Household appliances, Clothes, Rent, Electronics"));
        assertEquals("1 0 0 2", category(29, "Level", "ParentCategoryId", "GrandParentCategoryID", "Position"));
    }

    // From a record: the picker opens the category list on the item's direction alone, and a
    // tap on a category hands it back to the record's item.
    @Test
    public void pickForRecord() {
        // A new expense record; the category field of its first item opens the picker.
        RecordCard card = Screens.newRecord(Screens.start(), R.id.records_menu_item_expense);
        RecyclerView items = card.findViewById(R.id.rec_items_recycler);
        row(items, 0).findViewById(R.id.category_name).performClick();
        CategoriesActivity activity = Screens.openStarted(card, CategoriesActivity.class);
        // Opened as a picker: the tabs are hidden and only the one list fragment exists.
        assertEquals(View.GONE, activity.findViewById(R.id.categories_tab_layout).getVisibility());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        RecyclerView expense = list(activity, 0);
        // Row 1 is Food, since row 0 is Housing; the tap goes through touch events.
        tap(activity, row(expense, 1).findViewById(R.id.nameView));
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Food", result.getStringExtra("CategoryName"));
        // Delivers the picker's result to the card, whose first item then takes Food's id 1.
        Screens.returnResult(card, activity);
        assertEquals(1, ((PurchaseItem) card.tempRecord.purchaseItems.get(0)).categoryId);
        assertEquals("Food", ((TextView) row(items, 0).findViewById(R.id.category_name)).getText().toString());
    }

    // The long-press panel's button, seen (laid out with a size) and clicked.
    static void clickPanel(Activity activity, RecyclerView list, int position, int action) {
        // The long press on the row's icon opens the panel inside the row; the button must be
        // shown with a height, so a panel laid out with no size fails here.
        longPress(activity, row(list, position).findViewById(R.id.iconView));
        View button = row(list, position).findViewById(action);
        assertTrue(button.isShown() && button.getHeight() > 0);
        button.performClick();
        idle();
    }

    static void clickOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // A drag by the row's handle: the finger takes the row's top just above the target's top
    // (upwards) or its bottom just below the target's bottom (downwards), where the rows swap.
    static void drag(Activity activity, RecyclerView list, int from, int to) {
        View handle = row(list, from).findViewById(R.id.touchArea);
        View moved = row(list, from);
        View target = row(list, to);
        // For example, with rows 100 px tall, from row 4 (top 400) up to row 1 (top 100) dy = 100
        // - 5 - 400 = -305; from row 2 (bottom 300) down to row 5 (bottom 600) dy = 600 + 5 - 300
        // = 305.
        int dy = to < from ? target.getTop() - 5 - moved.getTop() : target.getBottom() + 5 - moved.getBottom();
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        // The handle is grabbed at its centre, in screen coordinates.
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        // One down time for the whole gesture, as MotionEvent expects for every event of one
        // stroke.
        long down = SystemClock.uptimeMillis();
        dispatch(activity, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves, each a tenth further, with 20 ms of looper time between them.
        for (int step = 1; step <= 10; step++) {
            dispatch(activity, down, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        dispatch(activity, down, MotionEvent.ACTION_UP, x, y + dy);
        // A second of looper time after release lets the drop finish before rows or the database
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void dispatch(Activity activity, long down, int action, float x, float y) {
        // Meta state 0; the event is sent to the decor view so it passes the whole view hierarchy,
        // then recycled back to MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    static CategoriesActivity openFromSidePanel() {
        CategoriesActivity activity = Screens.fromSidePanel(R.id.nav_categories, CategoriesActivity.class).get();
        // Idle so the hint dialog is up before it is dismissed; otherwise later getLatestDialog
        // calls would find it.
        idle();
        // the hint shown on the first visit
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        return activity;
    }

    static RecyclerView list(CategoriesActivity activity, int page) {
        // Fragments come in page order, 0 for expenses and 1 for income; opened as a picker there
        // is only the one.
        CategoriesFragment fragment = (CategoriesFragment) activity.getSupportFragmentManager().getFragments().get(page);
        return fragment.getView().findViewById(R.id.categoriesListRecyclerView);
    }

    // The names the list shows, top down (the rows laid out on the screen).
    static String names(RecyclerView list) {
        StringBuilder b = new StringBuilder();
        // Stops at the first position with no view holder, that is past the end or below the
        // screen, which is why long lists are checked with startsWith.
        for (int i = 0; list.findViewHolderForAdapterPosition(i) != null; i++) {
            b.append(i == 0 ? "" : ", ").append(((TextView) row(list, i).findViewById(R.id.nameView)).getText());
        }
        return b.toString();
    }

    static int categoryId(String name) {
        Cursor c = ThisApp.instance.getContentResolver().query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns,
                "Categories1.CategoryName = ?) GROUP BY (Categories1._id", new String[] {name}, null);
        assertTrue(c.moveToFirst());
        // The id of the first match, after asserting there is one.
        int id = c.getInt(c.getColumnIndexOrThrow("_id"));
        c.close();
        return id;
    }

    static String category(int id, String... columns) {
        Cursor c = ThisApp.instance.getContentResolver().query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns,
                "Categories1._id = " + id + ") GROUP BY (Categories1._id", null, null);
        // Null when no such category exists, which the delete checks use.
        if (!c.moveToFirst()) {
            c.close();
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (String column : columns) {
            // Column values are joined by single spaces, e.g. "2 27 0".
            b.append(b.length() == 0 ? "" : " ").append(c.getString(c.getColumnIndexOrThrow(column)));
        }
        c.close();
        return b.toString();
    }

    // Runs what is due and the next frame (layout).
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static void type(View row, String text) {
        TextView name = row.findViewById(R.id.nameView);
        // Typing is allowed only once the name field is focusable, otherwise the test fails here.
        assertTrue(name.isFocusable());
        name.setText(text);
    }

    static void touch(Activity activity, View view, int action, long down) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Aims at the view's centre, from its position on the screen.
        dispatch(activity, down, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    static void tap(Activity activity, View view) {
        long down = SystemClock.uptimeMillis();
        // Down and up share one down time, so they form one tap.
        touch(activity, view, MotionEvent.ACTION_DOWN, down);
        touch(activity, view, MotionEvent.ACTION_UP, down);
        idle();
    }

    static void longPress(Activity activity, View view) {
        long down = SystemClock.uptimeMillis();
        touch(activity, view, MotionEvent.ACTION_DOWN, down);
        // Holds 100 ms past the long-press timeout, so the long press fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(activity, view, MotionEvent.ACTION_UP, down);
        idle();
    }
}
