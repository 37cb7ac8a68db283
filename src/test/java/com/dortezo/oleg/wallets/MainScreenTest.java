/*
 * Drives MainActivity, the launcher, under Robolectric. Each test seeds rows through the content
 * provider with the Screens helpers, starts the activity, acts on its tabs, side panel, search
 * view, menus and dialogs, then checks both the widgets and the stored rows. Screens.startPicasso
 * runs before every test. After every test the database is closed and a static flag on
 * RecordAdapter is reset, so no state carries into the next test. Screens that MainActivity
 * launches are checked through its shadow's next started intent, and their results are fed back
 * with receiveResult or returnResult before the list is read again.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.addRecord;
import static com.dortezo.oleg.wallets.Screens.closeDatabase;
import static com.dortezo.oleg.wallets.Screens.column;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.openStarted;
import static com.dortezo.oleg.wallets.Screens.resolver;
import static com.dortezo.oleg.wallets.Screens.returnResult;
import static com.dortezo.oleg.wallets.Screens.start;
import static com.dortezo.oleg.wallets.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardFragment;
import app.records.Record;

import com.dortezo.oleg.wallets.App.AboutThisApp;
import com.dortezo.oleg.wallets.Categories.CategoriesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Dashboards.DashboardTagsActivity;
import com.dortezo.oleg.wallets.Dashboards.DashboardsCategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.Filters.FiltersActivity;
import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.Preferences.PreferencesActivity;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import database.AppDatabase;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

// J01 to J05: the first start's data and the main screen (MainActivity, the launcher): its tabs
// and side panel, the screens the panel opens, the search and the saved filter over the records
// list, and the templates.
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void startPicasso() {
        Screens.startPicasso();
    }

    // The database helper and the records list's tap lock are static.
    @After
    public void close() throws Exception {
        closeDatabase();
        app.records.RecordAdapter.sLoggingEnabled = false;
    }

    /**
     * All list checks read this RecyclerView, which belongs to the records page's fragment, so
     * that page must have been created.
     */
    private static RecyclerView recordsList(MainActivity main) {
        return main.getListFragment().recyclerView;
    }

    // Lets the drawer's slide run: time passes and the window is drawn.
    private static void settle(Activity activity) {
        // The bitmap has the decor view's size, so each draw covers the whole window.
        View window = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Five steps of 300 ms advance the main looper by 1.5 s of clock time, with a full draw
        // after each step. Reading the drawer state without this can catch it part way through its
        // slide.
        for (int i = 0; i < 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            window.draw(canvas);
        }
        // Drains anything the last draw posted, so callers can assert right away.
        idle();
    }

    /**
     * Tests fire side panel items by id on this menu; the drawer does not need to be open for
     * that.
     */
    private static Menu sidePanel(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    // J01: a first start seeds the base currency (locale en-US, no SIM: the dollar at rate 1), the
    // base wallet "Cash" in it and 28 default categories over three levels (2 income); the main
    // screen shows the dashboard and records tabs (the records first, later the tab last chosen)
    // and the side panel behind the home button, without the sections the settings hide
    // (currencies until the sections are first saved).
    @Test
    public void firstStartSeedsTheDataAndShowsTabsAndSidePanel() {
        MainActivity main = start();
        // Filtering on CurrRate = 1 keeps only the base currency, and the list must hold exactly
        // that one code.
        assertEquals(Arrays.asList("USD"), column(DataProvider.currenciesUri, AppDatabase.currencyColumns, "Code", "CurrRate = 1", null));
        assertEquals("Cash", Screens.value(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletName", "WalletIsBase = 1 AND WalletCurrencyID = 840"));
        // The subordinate-category query returns categories from every level, so this count covers
        // all three levels.
        assertEquals(28, column(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, "_id", null, null).size());
        // The filter is on the joined top-level row's direction, so only categories on the income
        // side are counted.
        assertEquals(2, column(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, "_id", "Categories1.Direction = '+'", null).size());

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Dashboard", tabs.getTabAt(0).getText().toString());
        assertEquals("Records", tabs.getTabAt(1).getText().toString());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) main.viewPager.getAdapter();
        assertTrue(pages.instantiateItem(main.viewPager, 0) instanceof DashboardFragment);
        assertTrue(main.getListFragment().isResumed());
        // Index 1 is the Records tab, so a first start opens on records even though the dashboard
        // tab comes first.
        assertEquals(1, main.viewPager.getCurrentItem());
        // This choice is what the second start at the end of the test must restore.
        tabs.getTabAt(0).select();

        // The home item toggles the drawer; settle lets its slide finish before isDrawerOpen is
        // read.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.nav_view)));
        assertFalse(sidePanel(main).findItem(R.id.nav_currencies).isVisible());
        assertTrue(sidePanel(main).findItem(R.id.nav_payments).isVisible());
        // A second start on the same database opens on page 0, the tab chosen above, not the
        // default 1.
        assertEquals(0, start().viewPager.getCurrentItem());
    }

    // J02: each side panel item opens its screen; a screen that changed data returns RESULT_OK and
    // both pages reload: the records list shows the renamed category, the dashboard its new items.
    @Test
    public void sidePanelOpensEachScreenAndAChangeReloadsBothPages() {
        // This record uses category 1, the one renamed later, so the list row shows that
        // category's name.
        addRecord("-", "12.5", 1, "lunch", LocalDate.of(2024, 5, 2), 12, false);
        MainActivity main = start();
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle(main);
        // items and screens are parallel arrays of 14 entries each: items[i] must launch
        // screens[i], so adding an entry to one means adding it at the same place in the other.
        int[] items = {R.id.nav_wallets, R.id.nav_categories, R.id.nav_currencies, R.id.nav_payments, R.id.nav_discounts,
                R.id.nav_budgets, R.id.nav_filters, R.id.nav_shopping_list, R.id.nav_dashboard_tags, R.id.nav_dashboard_categories,
                R.id.nav_settings, R.id.nav_database, R.id.nav_paid_features, R.id.nav_about};
        Class<?>[] screens = {WalletsActivity.class, CategoriesActivity.class, CurrenciesActivity.class, PaymentsActivity.class, DiscountsActivity.class,
                BudgetsActivity.class, FiltersActivity.class, ShoppingListActivity.class, DashboardTagsActivity.class, DashboardsCategoriesActivity.class,
                PreferencesActivity.class, DatabaseSetupActivity.class, PaidFeaturesActivity.class, AboutThisApp.class};
        for (int i = 0; i < items.length; i++) {
            // Each loop pass consumes one started intent, so a panel item that launched nothing
            // would make the next assertion read the wrong intent or fail on null.
            sidePanel(main).performIdentifierAction(items[i], 0);
            // Currencies is hidden in the panel but still opens its screen here, because
            // performIdentifierAction does not check visibility.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(main.findViewById(R.id.nav_view)));
        // The row's record_note view shows the category name, Food for category 1, not the
        // record's note "lunch".
        assertEquals(Arrays.asList("Food"), rows(recordsList(main), R.id.record_note));

        sidePanel(main).performIdentifierAction(R.id.nav_categories, 0);
        // Opened again so the request code and intent can be read, because receiveResult needs the
        // intent that was started for a result.
        ShadowActivity.IntentForResult categories = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(33, categories.requestCode);
        ContentValues renamed = new ContentValues();
        renamed.put("CategoryName", "Groceries");
        // The rename is written straight to the provider, standing in for an edit made on the
        // categories screen.
        resolver().update(DataProvider.categoriesUri, renamed, "_id = 1", null);
        DashboardFragment dashboard = (DashboardFragment) ((FragmentPagerAdapter) main.viewPager.getAdapter()).instantiateItem(main.viewPager, 0);
        // The old items object is kept so that assertNotSame can prove the dashboard built a new
        // one after the result arrived.
        Object dashboardItems = dashboard.items;
        // RESULT_OK is what triggers the reload; idle lets both pages finish reloading before they
        // are read.
        shadowOf(main).receiveResult(categories.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(Arrays.asList("Groceries"), rows(recordsList(main), R.id.record_note));
        assertNotSame(dashboardItems, dashboard.items);
    }

    // J03: the search field of the menu filters the records from 2 characters on, over notes,
    // amount, category, wallet and tag names; back closes the search and brings back every
    // record and the menu.
    @Test
    public void searchFiltersTheRecordsAndBackClosesIt() {
        int coffee = addRecord("-", "3.5", 1, "coffee beans", LocalDate.of(2024, 5, 1), 9, false);
        int flight = addRecord("-", "420", 25, "", LocalDate.of(2024, 5, 2), 9, false);
        // The income record takes the first category on the '+' side, ordered by the top-level id.
        int salary = addRecord("+", "1000", Integer.parseInt(column(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns,
                "_id", "Categories1.Direction = '+'", "Categories1._id").get(0)), "May", LocalDate.of(2024, 5, 3), 9, false);
        Screens.addTag("Trip", flight);
        MainActivity main = start();
        // Starting from the dashboard page lets the next check prove that opening search switches
        // to the records page.
        main.viewPager.setCurrentItem(0);
        SearchView search = main.searchView;

        search.findViewById(R.id.search_button).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        // The saved-filter item is hidden while search is open and must reappear once search
        // closes.
        assertFalse(main.optionsMenu.findItem(R.id.action_filter_search).isVisible());
        // A single character does not filter, so all three records stay.
        search.setQuery("c", false);
        assertEquals(3, recordsList(main).getAdapter().getItemCount());
        // Upper-case "COF" still finds "coffee beans", so matching ignores case.
        search.setQuery("COF", false);
        assertEquals(Arrays.asList((long) coffee), ids(main));
        // "42" matches the amount 420, and only that record.
        search.setQuery("42", false);
        assertEquals(Arrays.asList((long) flight), ids(main));
        // The flight's note is empty, so this match comes from another of its fields.
        search.setQuery("flig", false);
        assertEquals(Arrays.asList((long) flight), ids(main));
        search.setQuery("trip", false);
        assertEquals(Arrays.asList((long) flight), ids(main));
        // All three records are dated in May, yet only the one whose note is "May" matches, so
        // dates are not searched.
        search.setQuery("may", false);
        assertEquals(Arrays.asList((long) salary), ids(main));
        // "cash" appears in none of the notes, yet all three records match.
        search.setQuery("cash", false);
        assertEquals(3, recordsList(main).getAdapter().getItemCount());

        // The first back closes only the search; the activity keeps running.
        main.onBackPressed();
        idle();
        assertTrue(search.isIconified());
        assertFalse(main.isFinishing());
        assertEquals(3, recordsList(main).getAdapter().getItemCount());
        assertTrue(main.optionsMenu.findItem(R.id.action_filter_search).isVisible());
    }

    /**
     * Collects the adapter's item ids in display order, so they can be compared with the record
     * ids that addRecord returned.
     */
    private static List<Long> ids(MainActivity main) {
        RecyclerView.Adapter adapter = recordsList(main).getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItemId(i));
        }
        return ids;
    }

    // J04: a saved filter chosen in the filter menu filters the records list and puts its icon on
    // the menu; back clears it and the full list comes back.
    @Test
    public void aSavedFilterFiltersTheListWithItsIconAndBackClearsIt() {
        addRecord("-", "3.5", 1, "coffee", LocalDate.of(2024, 5, 1), 9, false);
        // Only this record is income, so it is the one the "[+]" filter should leave.
        int salary = addRecord("+", "1000", 0, "May", LocalDate.of(2024, 5, 3), 9, false);
        app.filter.FilterData income = new app.filter.FilterData();
        income.name = "Income";
        income.icon = "cat_food_cart";
        income.recordTypes.add("[+]");
        ContentValues filterRow = income.toContentValues();
        // FilterPosition is set on the values before the insert, and the new filter's id is read
        // from the last path segment of the returned URI.
        filterRow.put("FilterPosition", 0);
        int filterId = Integer.parseInt(resolver().insert(DataProvider.filtersUri, filterRow).getLastPathSegment());
        MainActivity main = start();

        // With no filter applied, this menu item opens FiltersMenu.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter_search));
        FiltersMenu menu = openStarted(main, FiltersMenu.class);
        app.filter.FilterListFragment saved = (app.filter.FilterListFragment)
                menu.viewPager.getAdapter().instantiateItem(menu.viewPager, 0);
        app.filter.FilterData chosen = new app.filter.FilterData();
        // Only the id is set on the tapped filter; the type rule and the icon checked below exist
        // only in the stored row.
        chosen.id = filterId;
        saved.onItemClick(chosen);
        assertTrue(menu.isFinishing());
        // A tap finishes the menu, and returnResult hands its result back to main, which applies
        // the filter.
        returnResult(main, menu);
        assertEquals(Arrays.asList((long) salary), ids(main));
        assertEquals(1, main.viewPager.getCurrentItem());
        // Drawables are compared by the resource id they were created from, because the menu icon
        // and getDrawable return different objects.
        assertEquals(shadowOf(main.getDrawable(R.drawable.cat_food_cart)).getCreatedFromResId(),
                shadowOf(main.optionsMenu.findItem(R.id.action_filter_search).getIcon()).getCreatedFromResId());

        // The first back clears the filter and leaves the activity open; only the second back
        // finishes it.
        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        assertEquals(2, recordsList(main).getAdapter().getItemCount());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // J05: the templates dialog lists the records marked as templates; a tap opens a new record
    // copied from one, and saving it adds a record while the template stays; a long press offers
    // to unmark the template or to edit it.
    @Test
    public void templatesAreListedCopiedUnmarkedAndEdited() {
        // true as the last argument marks rent and phone as templates; the snack record stays
        // ordinary.
        int rent = addRecord("-", "500", 1, "rent", LocalDate.of(2024, 4, 1), 9, true);
        int phone = addRecord("-", "20", 1, "phone", LocalDate.of(2024, 4, 2), 9, true);
        addRecord("-", "7", 1, "snack", LocalDate.of(2024, 4, 3), 9, false);
        MainActivity main = start();
        // One second of main-looper time runs the work delayed after start before the templates
        // dialog is opened.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.records_menu_item_master));
        idle();
        RecyclerView templates = Screens.find(main.dialog.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, templates.getAdapter().getItemCount());
        // Both the count and the notes come from the dialog's own list; the ordinary snack record
        // is not offered.
        assertEquals(Arrays.asList("phone", "rent"), rows(templates, R.id.cat_balance));

        // Child 1 is rent, given the order asserted above.
        templates.getChildAt(1).findViewById(R.id.recordItemLayout).performClick();
        ShadowActivity.IntentForResult copy = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2200, copy.requestCode);
        // Robolectric does not launch the started activity itself, so the card is built from the
        // captured intent.
        RecordCard card = Robolectric.buildActivity(RecordCard.class, copy.intent).setup().get();
        idle();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_rec));
        // Four records: the three seeded plus the one saved from the copy.
        assertEquals(4, column(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, "_id", null, null).size());
        // The copy keeps rent's amount and note but is not itself a template.
        assertEquals(Arrays.asList("500"), column(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, "Amount", "Notes = 'rent' AND IsMaster = 0", null));
        assertEquals("1", Screens.value(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, "IsMaster", "Records._id = " + rent));

        // Long press on "phone": the first choice unmarks it, the second opens it for editing.
        templates.getChildAt(0).findViewById(R.id.recordItemLayout).performLongClick();
        idle();
        android.app.AlertDialog choices = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.make_single), String.valueOf(choices.getListView().getAdapter().getItem(0)));
        shadowOf(choices).clickOnItem(0);
        idle();
        // Choice 0 clears phone's template mark in the database.
        assertEquals("0", Screens.value(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, "IsMaster", "Records._id = " + phone));
        // The dialog's list drops phone right away, which leaves rent as child 0 for the next long
        // press.
        assertEquals(1, templates.getAdapter().getItemCount());

        templates.getChildAt(0).findViewById(R.id.recordItemLayout).performLongClick();
        idle();
        // Choice 1 starts RecordCard for editing with a plain start, not one for a result.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(RecordCard.class.getName(), edit.getComponent().getClassName());
        Record edited = (Record) edit.getSerializableExtra("PassedRecord");
        assertEquals(Integer.valueOf(rent), edited.recordId);
        // The record's type holds the string resource id action_add_payment.
        assertEquals(R.string.action_add_payment, edited.type);
    }
}
