/*
 * Tests the dashboard cards of the main screen and the tags and categories dashboards on
 * Robolectric. Each test stores records straight through the content provider with addRecord(),
 * which passes the dollar amount in itself. It then opens a screen and compares what the views
 * show with sums worked out by hand. Helpers read the chart's entries, tap a slice at its drawn
 * angle, work the date pane's pickers and collect row texts. The class-level screen height of
 * 4000dp keeps every card and row laid out, because findViewHolderForAdapterPosition returns null
 * for positions without a laid-out view, and the helpers would fail on that.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.text;
import static com.dortezo.oleg.wallets.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.ActionViewHolder;
import app.dashboard.ButtonViewHolder;
import app.dashboard.CalendarViewHolder;
import app.dashboard.DashboardFragment;
import app.dashboard.PieChartHolder;
import app.dashboard.WalletListHolder;
import app.gallery.AppUtils;
import app.records.Record;
import app.records.RecordViewHolder;

import com.dortezo.oleg.wallets.Dashboards.DashboardTagsActivity;
import com.dortezo.oleg.wallets.Dashboards.DashboardsCategoriesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import prefs.PreferenceNames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

// J10 to J12: the dashboard cards of the main screen, the tags dashboard and the categories
// dashboard, with the rules they rest on (category sums in the base currency, the date pane's
// period, the averages, the card settings). Records are stored rows, as RecordCard saves them: a
// Records row and its purchase item, whose dollar amount is the amount divided by the currency's
// rate.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DashboardsTest {

    // Seeded categories: 1 Food; 11 Transport with 19 Fuel and 21 Train, which has 25 Flights;
    // 22 Salary (income).
    private static final int FOOD = 1, TRANSPORT = 11, FUEL = 19, FLIGHTS = 25, SALARY = 22;

    /**
     * Writes and reads the app's tables through its content provider, the same way the screens do.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void startPicasso() {
        // Runs before every test, ahead of the screens that are started in it.
        Screens.startPicasso();
    }

    @After
    public void closeDatabase() throws Exception {
        // Runs after each test so that the next one starts on a fresh database.
        Screens.closeDatabase();
    }

    @Test
    public void dashboardCardsShowSumsAndThePieChartDrillsDown() throws Exception {
        // Expenses today are 20 food, 10 transport, 30 fuel and 5 flights, 65 in all; income is
        // 100 salary.
        addTodaysRecords();
        // A euro wallet of 10 at 0.5 euro to the dollar counts 20 dollars in the wallets' total.
        Screens.addCurrency(978, "EUR", "€", "0.5");
        ContentValues wallet = new ContentValues();
        wallet.put("WalletName", "Euros");
        wallet.put("WalletAmount", 10);
        wallet.put("WalletCurrencyID", 978);
        wallet.put("WalletIsBase", 0);
        wallet.put("WalletIsObsolete", 0);
        wallet.put("WalletExcludeFromTotal", 0);
        resolver.insert(DataProvider.walletsUri, wallet);
        MainActivity activity = startMainOnDashboard();
        RecyclerView cards = activity.findViewById(R.id.homeRecyclerView);

        // With no saved setting, nine cards are shown, in this order.
        assertEquals(Arrays.asList(PieChartHolder.class, PieChartHolder.class, ButtonViewHolder.class,
                ActionViewHolder.class, ActionViewHolder.class, WalletListHolder.class, CalendarViewHolder.class,
                ActionViewHolder.class, ButtonViewHolder.class), holderClasses(cards));

        PieChartHolder expenses = (PieChartHolder) cards.findViewHolderForAdapterPosition(0);
        assertEquals("65 $", expenses.amountView.getText().toString());
        // Transport's slice is 45 because it takes in its own 10, Fuel's 30 and Flights' 5, which
        // reaches it through Train.
        assertEquals("[Food 20.0, Transport 45.0]", slices(expenses.pieChart));
        tapSlice(expenses.pieChart, "Transport");
        assertEquals("Transport", expenses.titleView.getText().toString());
        // After the drill-down, Transport's own records show as a slice beside its subcategories,
        // and Train's 5 comes from Flights.
        assertEquals("[Transport 10.0, Train 5.0, Fuel 30.0]", slices(expenses.pieChart));
        tapSlice(expenses.pieChart, "Train");
        assertEquals("-> Train", expenses.subtitleView.getText().toString());
        assertEquals("[Flights 5.0]", slices(expenses.pieChart));
        expenses.backButton.performClick();
        // The back button returns to the top level and its title.
        assertEquals("MONEY OUT", expenses.titleView.getText().toString());
        assertEquals("[Food 20.0, Transport 45.0]", slices(expenses.pieChart));
        assertEquals("[Salary 100.0]", slices(((PieChartHolder) cards.findViewHolderForAdapterPosition(1)).pieChart));

        // Position 3 is the expense totals card; valueView4 is awaited because the card fills its
        // values after it is first drawn.
        View totals = cards.findViewHolderForAdapterPosition(3).itemView;
        waitFor(() -> text(totals.findViewById(R.id.valueView4)).equals("65"));
        assertEquals("Expense totals, $", text(totals.findViewById(R.id.labelView)));
        assertEquals("65", text(totals.findViewById(R.id.valueView1)));
        View wallets = cards.findViewHolderForAdapterPosition(5).itemView;
        // The wallets card shows the euro wallet's 10 at 0.5 euro to the dollar as 10 / 0.5 = 20
        // dollars.
        waitFor(() -> text(wallets.findViewById(R.id.empty_view)).equals("20 $"));

        // The calendar shows today's sums; a tap lists that day's records.
        RecyclerView days = ((CalendarViewHolder) cards.findViewHolderForAdapterPosition(6)).calendarView.calendarGrid;
        // The day cell is found through its text of 65 and then climbed up to the direct child of
        // the grid, which holds the cell's other fields.
        waitFor(() -> findText(days, "65") != null);
        View today = findText(days, "65");
        while (today.getParent() != days) {
            today = (View) today.getParent();
        }
        assertEquals("100", text(today.findViewById(R.id.calendar_day_total)));
        today.performClick();
        Screens.idle();
        // The day's dialog lists all five records added today.
        assertEquals(5, Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        // The add-record button opens a new expense in RecordCard; the template button the
        // templates dialog.
        ((ButtonViewHolder) cards.findViewHolderForAdapterPosition(2)).button.performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordCard.class.getName(), card.getComponent().getClassName());
        // The new record reaches RecordCard as a serialized extra, with the expense direction "-".
        assertEquals("-", ((Record) card.getSerializableExtra("PassedRecord")).direction);
        ((ButtonViewHolder) cards.findViewHolderForAdapterPosition(8)).button.performClick();
        Screens.idle();
        // Every stored record has IsMaster 0, so there is no template, and the template button
        // shows the message that says so.
        assertEquals(activity.getString(R.string.no_master_record_message),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.message)));
    }

    // The dashboard cards setting hides the income chart; a drag of the first shown card onto the
    // second moves them and leaves the hidden entry where it was.
    @Test
    public void cardsFollowTheSettingAndHiddenCardsKeepTheirPlaceOnADrag() {
        // The setting holds one pair per card; the null in entry 1 hides the income chart, which
        // leaves eight cards.
        PreferenceNames.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("dashboard_items",
                "[[\"0\",\"0\"],[\"1\",null],[\"2\",\"2\"],[\"3\",\"3\"],[\"4\",\"4\"],[\"5\",\"5\"],[\"6\",\"6\"],[\"7\",\"7\"],[\"8\",\"8\"]]").commit();
        MainActivity activity = startMainOnDashboard();
        RecyclerView cards = activity.findViewById(R.id.homeRecyclerView);
        assertEquals(Arrays.asList(PieChartHolder.class, ButtonViewHolder.class, ActionViewHolder.class,
                ActionViewHolder.class, WalletListHolder.class, CalendarViewHolder.class, ActionViewHolder.class,
                ButtonViewHolder.class), holderClasses(cards));

        // instantiateItem hands back the dashboard fragment that already shows page 0, so its drag
        // listener can be called directly.
        DashboardFragment dashboard = (DashboardFragment) ((FragmentPagerAdapter) activity.viewPager.getAdapter())
                .instantiateItem(activity.viewPager, 0);
        dashboard.listener.onMove(cards, cards.findViewHolderForAdapterPosition(0), cards.findViewHolderForAdapterPosition(1));
        // The shown positions 0 and 1 are entries 0 and 2, because entry 1 is hidden. The first
        // values of entries 0 and 2 swap, while the second values and the hidden entry stay put.
        assertEquals("[[\"2\",\"0\"],[\"1\",null],[\"0\",\"2\"],[\"3\",\"3\"],[\"4\",\"4\"],[\"5\",\"5\"],[\"6\",\"6\"],[\"7\",\"7\"],[\"8\",\"8\"]]",
                PreferenceNames.getPreferences(activity).getString("dashboard_items", null));
        // Reloading from the stored setting shows that the new order was saved and is not only in
        // the adapter.
        dashboard.loadDashboardItems();
        Screens.idle();
        assertEquals(Arrays.asList(ButtonViewHolder.class, PieChartHolder.class, ActionViewHolder.class,
                ActionViewHolder.class, WalletListHolder.class, CalendarViewHolder.class, ActionViewHolder.class,
                ButtonViewHolder.class), holderClasses(cards));
    }

    // The year and month pickers of the date pane limit the chart to that year, then that month;
    // removing the year brings back every record. A saved filter (food) limits it too.
    @Test
    public void datePaneAndFilterLimitThePieChart() {
        // The three records are 20 today, 7 in February 2024 and 3 in March 2024, 30 in all.
        addRecord("-", "20", 840, "20", FOOD, Calendar.getInstance());
        addRecord("-", "7", 840, "7", FOOD, date(2024, Calendar.FEBRUARY, 10));
        addRecord("-", "3", 840, "3", FUEL, date(2024, Calendar.MARCH, 5));
        ContentValues filter = new ContentValues();
        filter.put("FilterName", "Food only");
        // The filter's expense categories hold Food only.
        filter.put("FilterExpenseCategories", "[\"[1, " + FOOD + "]\"]");
        filter.put("FilterPosition", 0);
        resolver.insert(DataProvider.filtersUri, filter);
        MainActivity activity = startMainOnDashboard();
        PieChartHolder expenses = (PieChartHolder) ((RecyclerView) activity.findViewById(R.id.homeRecyclerView)).findViewHolderForAdapterPosition(0);
        assertEquals("30 $", expenses.amountView.getText().toString());

        pick(expenses.itemView.findViewById(R.id.year_filter_item), R.id.year_picker, 2024, AlertDialog.BUTTON_POSITIVE);
        // With 2024 picked, the sum is 7 + 3 = 10, and the fuel shows under its parent Transport.
        assertEquals("10 $", expenses.amountView.getText().toString());
        assertEquals("[Food 7.0, Transport 3.0]", slices(expenses.pieChart));
        pick(expenses.itemView.findViewById(R.id.month_filter_item), R.id.month_picker, Calendar.FEBRUARY, AlertDialog.BUTTON_POSITIVE);
        assertEquals("7 $", expenses.amountView.getText().toString());
        assertEquals(AppUtils.monthNames[Calendar.FEBRUARY], text(expenses.itemView.findViewById(R.id.month_filter_item)));
        // The month is stored in the preference as the zero-based Calendar value, so February is
        // "1".
        assertEquals("1", PreferenceNames.getPreferences(activity).getString("date_pane_expense_month", null));
        // The neutral button of the year picker removes the year and brings back every record, 30
        // in all.
        pick(expenses.itemView.findViewById(R.id.year_filter_item), R.id.year_picker, 2024, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("30 $", expenses.amountView.getText().toString());

        expenses.itemView.findViewById(R.id.selected_filter_item).performClick();
        Screens.idle();
        // Taps the first saved filter in the dialog; only the food records remain, 20 + 7 = 27.
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.idle();
        assertEquals("Food only", text(expenses.itemView.findViewById(R.id.selected_filter_item)));
        assertEquals("27 $", expenses.amountView.getText().toString());
        assertEquals("[Food 27.0]", slices(expenses.pieChart));
    }

    // Averages per day of the month, of the year and since the first record, cut to the minor
    // units: 101 over the 3 days since the first record is 33.66.
    @Test
    public void averagesDivideBySpentDaysAndCutToMinorUnits() throws Exception {
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
        // The two food records are 100 today and 1 two days ago.
        addRecord("-", "100", 840, "100", FOOD, Calendar.getInstance());
        addRecord("-", "1", 840, "1", FOOD, twoDaysAgo);
        MainActivity activity = startMainOnDashboard();
        View averages = ((RecyclerView) activity.findViewById(R.id.homeRecyclerView)).findViewHolderForAdapterPosition(7).itemView;
        waitFor(() -> text(averages.findViewById(R.id.valueView4)).length() > 0);

        Calendar now = Calendar.getInstance();
        boolean sameMonth = twoDaysAgo.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        boolean sameYear = twoDaysAgo.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        assertEquals("-", text(averages.findViewById(R.id.valueView1)));
        // The expected average works in hundredths with integer division, which cuts rather than
        // rounds. The record from two days ago only counts when it falls in the current month: on
        // day 15, 10100 / 15 = 673, shown as 6.73.
        assertEquals(cut((sameMonth ? 101 : 100) * 100 / now.get(Calendar.DAY_OF_MONTH)), text(averages.findViewById(R.id.valueView2)));
        // The same rule applies to the year: the old record counts only in the same year, and the
        // sum is divided by the day of the year.
        assertEquals(cut((sameYear ? 101 : 100) * 100 / now.get(Calendar.DAY_OF_YEAR)), text(averages.findViewById(R.id.valueView3)));
        // Since the first record three days are counted, so 10100 / 3 = 3366 hundredths, shown as
        // 33.66.
        assertEquals("33.66", text(averages.findViewById(R.id.valueView4)));
    }

    // Share sends the chart as a PNG through the chooser.
    @Test
    public void pieChartIsSharedAsPng() throws Exception {
        addTodaysRecords();
        MainActivity activity = startMainOnDashboard();
        PieChartHolder expenses = (PieChartHolder) ((RecyclerView) activity.findViewById(R.id.homeRecyclerView)).findViewHolderForAdapterPosition(0);

        expenses.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        // The image goes out as a content URI of the app's file provider, not as a file path.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().startsWith("content://com.dortezo.oleg.wallets.fileprovider/"));
        byte[] head = new byte[4];
        // The chart is also written as piechart.png in the cache directory, and the test reads its
        // first four bytes.
        try (FileInputStream png = new FileInputStream(new File(activity.getCacheDir(), "piechart.png"))) {
            assertEquals(4, png.read(head));
        }
        // Checks the file's first four bytes against the expected header.
        assertEquals("[-119, 80, 78, 71]", Arrays.toString(head));
    }

    // J11: per tag the number of records and their sum in the base currency (20 dollars and 4
    // euros at 0.5 to the dollar are 28 dollars); a tap on the count lists the records, one of
    // them opens in RecordCard, whose tag chip renames the tag.
    @Test
    public void tagsDashboardCountsSumsListsAndRenames() {
        Screens.addCurrency(978, "EUR", "€", "0.5");
        String food = addRecord("-", "20", 840, "20", FOOD, Calendar.getInstance());
        // 4 euros at 0.5 to the dollar are stored as 8 dollars.
        String fuel = addRecord("-", "4", 978, "8", FUEL, Calendar.getInstance());
        addRecord("-", "5", 840, "5", FUEL, Calendar.getInstance());
        // Only the food and euro fuel records get the tag, so the count is 2 and the sum 20 + 8 =
        // 28. The third record of 5 has no tag.
        Screens.addTag("trip", Integer.parseInt(food), Integer.parseInt(fuel));
        ActivityController<DashboardTagsActivity> controller = Screens.fromSidePanel(R.id.nav_dashboard_tags, DashboardTagsActivity.class);
        DashboardTagsActivity activity = controller.get();
        RecyclerView tags = activity.viewPager.getChildAt(0).findViewById(R.id.extended_statistics_list);
        assertEquals(1, tags.getAdapter().getItemCount());
        View row = tags.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("trip", text(row.findViewById(R.id.categoryChip)));
        assertEquals("2", text(row.findViewById(R.id.priceView)));
        assertEquals("28", text(row.findViewById(R.id.titleView)));

        row.findViewById(R.id.priceView).performClick();
        // The main looper is run one second ahead before the records dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView records = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(2, records.getAdapter().getItemCount());
        ((RecordViewHolder) records.findViewHolderForAdapterPosition(0)).itemLayout.performClick();
        RecordCard card = Screens.openStarted(activity, RecordCard.class);
        findText(card.getWindow().getDecorView(), "trip").performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.shopping_list_dialog_input)).setText("journey");
        ((AlertDialog) rename).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        Cursor names = resolver.query(DataProvider.tagsUri, new String[]{"TagName"}, null, null, null);
        names.moveToFirst();
        // The rename is written to the tags table.
        assertEquals("journey", names.getString(0));
        names.close();

        // Pausing and resuming makes the screen reload its tags, so the new name shows.
        controller.pause().resume();
        Screens.idle();
        assertEquals("journey", text(tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.categoryChip)));

        // A sum with more digits than a float holds keeps its cents.
        Screens.addTag("house", Integer.parseInt(addRecord("-", "1234567.89", 840, "1234567.89", FOOD, Calendar.getInstance())));
        controller.pause().resume();
        Screens.idle();
        assertEquals("1,234,567.89", text(tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleView)));

        // A rotation re-creates the pages, and the expense page keeps its direction.
        controller.recreate();
        Screens.idle();
        tags = controller.get().viewPager.getChildAt(0).findViewById(R.id.extended_statistics_list);
        assertEquals("1,234,567.89", text(tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleView)));
    }

    // J12: the sums per category with the page total, a tap on a category shows its
    // subcategories, a tap on a sum lists the records behind it, back returns to the top level.
    @Test
    public void categoriesDashboardSumsDrillsDownAndListsRecords() {
        addTodaysRecords();
        DashboardsCategoriesActivity activity = Screens.fromSidePanel(R.id.nav_dashboard_categories, DashboardsCategoriesActivity.class).get();
        View page = activity.viewPager.getChildAt(0);
        RecyclerView rows = page.findViewById(R.id.extended_statistics_list);
        // Every page ends with a summary row, "Categories", that holds the page total.
        assertEquals("[Food 20 $, Transport 45 $, Categories 65 $]", rows(rows));
        assertEquals("65 $", text(page.findViewById(R.id.textViewAmount)));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idle();
        // The header field shows the category being viewed.
        assertEquals("Transport", text(page.findViewById(R.id.recordCardCategoryField)));
        assertEquals("[Transport 10 $, Train 5 $, Fuel 30 $, Categories 45 $]", rows(rows));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.category_item_amount).performClick();
        Screens.idle();
        Dialog records = ShadowDialog.getLatestDialog();
        // The dialog for Train's sum is titled Train, and its one record is the Flights one,
        // because Train's sum includes its subcategory.
        assertEquals("Train", text(records.getWindow().getDecorView().findViewById(R.id.alertTitle)));
        assertEquals(1, Screens.find(records.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        assertTrue(findText(records.getWindow().getDecorView(), "Flights") != null);
        records.dismiss();
        // The summary row's sum has no category behind it: its tap opens no list.
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.category_item_amount).performClick();
        Screens.idle();
        // The same dismissed dialog is still the latest one, which shows the summary row's tap
        // opened nothing.
        assertSame(records, ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Screens.idle();
        assertEquals("Expenses", text(page.findViewById(R.id.recordCardCategoryField)));
        assertEquals("[Food 20 $, Transport 45 $, Categories 65 $]", rows(rows));
    }

    // With the euro as base currency at 0.5 to the dollar, 10 dollars and 4 euros of food are 9
    // euros.
    @Test
    public void categorySumsAreInTheBaseCurrency() {
        Screens.addCurrency(978, "EUR", "€", "0.5");
        ContentValues base = new ContentValues();
        base.put("WalletCurrencyID", 978);
        // Wallet 1 is moved to the euro, which makes the euro the base currency.
        resolver.update(DataProvider.walletsUri, base, "_id = 1", null);
        addRecord("-", "10", 840, "10", FOOD, Calendar.getInstance());
        addRecord("-", "4", 978, "8", FOOD, Calendar.getInstance());
        DashboardsCategoriesActivity activity = Screens.fromSidePanel(R.id.nav_dashboard_categories, DashboardsCategoriesActivity.class).get();
        // The sums go from dollars into euros at 0.5: 10 dollars become 5 euros, and 8 dollars
        // become 4 euros, 9 euros in all.
        assertEquals("[Food 9 €, Categories 9 €]", rows(activity.viewPager.getChildAt(0).findViewById(R.id.extended_statistics_list)));
    }

    private void addTodaysRecords() {
        Calendar today = Calendar.getInstance();
        // Each record is in dollars (840), so its dollar amount equals the amount.
        addRecord("-", "20", 840, "20", FOOD, today);
        addRecord("-", "10", 840, "10", TRANSPORT, today);
        addRecord("-", "30", 840, "30", FUEL, today);
        addRecord("-", "5", 840, "5", FLIGHTS, today);
        addRecord("+", "100", 840, "100", SALARY, today);
    }

    /**
     * Stores a Records row and then one purchase item linked to it by the new id, and returns that
     * id as text. The caller passes the dollar amount, which should be the amount divided by the
     * currency's rate, because nothing here converts it.
     */
    private String addRecord(String direction, String amount, int currencyId, String dollars, int categoryId, Calendar date) {
        ContentValues record = new ContentValues();
        record.put("RecordDirection", direction);
        record.put("Amount", amount);
        record.put("CurrencyID", currencyId);
        record.put("WalletID", 1);
        record.put("DayInYear", Integer.parseInt(AppUtils.formatYearAndDay(date)));
        record.put("Year", date.get(Calendar.YEAR));
        // Calendar months start at 0, and the Month column starts at 1.
        record.put("Month", date.get(Calendar.MONTH) + 1);
        record.put("Day", date.get(Calendar.DAY_OF_MONTH));
        record.put("Hours", 10);
        record.put("Minutes", 0);
        record.put("Seconds", 0);
        record.put("IsMaster", 0);
        // The new row's id is the last segment of the URI that insert returns.
        String id = resolver.insert(DataProvider.recordsUri, record).getLastPathSegment();
        ContentValues item = new ContentValues();
        item.put("RecordID", id);
        item.put("PurchaseItemAmount", amount);
        item.put("PurchaseItemAmountInWalletCurrency", amount);
        item.put("PurchaseItemAmountInDollars", dollars);
        item.put("CategoryID", categoryId);
        resolver.insert(DataProvider.purchaseItemsInRecordsUri, item);
        return id;
    }

    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        // Only the date is set; the time of day stays as it was when the Calendar was created.
        date.set(year, month, day);
        return date;
    }

    private static MainActivity startMainOnDashboard() {
        MainActivity activity = Screens.start();
        // Page 0 of the main screen's pager holds the dashboard.
        activity.viewPager.setCurrentItem(0);
        Screens.idle();
        return activity;
    }

    private static List<Class<?>> holderClasses(RecyclerView list) {
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every position must be laid out, which the tall screen set on the class ensures, or
            // getClass() is called on null.
            classes.add(list.findViewHolderForAdapterPosition(i).getClass());
        }
        return classes;
    }

    private static String slices(PieChart chart) {
        List<String> slices = new ArrayList<>();
        // Reads the first data set of the chart and joins two fields of each entry, in drawing
        // order.
        for (Object entry : ((PieDataSet) chart.r.i.get(0)).n) {
            slices.add(((PieEntry) entry).t + " " + ((PieEntry) entry).q);
        }
        return slices.toString();
    }

    // Taps the middle of the slice with the label, where the chart draws it (clockwise from its
    // rotation angle).
    private static void tapSlice(PieChart chart, String label) {
        // Sums the entries' values so that each slice's sweep can be taken as its share of 360
        // degrees.
        List entries = ((PieDataSet) chart.r.i.get(0)).n;
        float total = 0f;
        for (Object entry : entries) {
            total += ((PieEntry) entry).q;
        }
        float angle = chart.getRotationAngle();
        for (Object entry : entries) {
            // For example, with Food 20 and Transport 45 out of 65, Food sweeps 20 / 65 * 360 ≈
            // 110.8 degrees, and Transport starts where Food ends.
            float sweep = ((PieEntry) entry).q / total * 360f;
            if (label.equals(((PieEntry) entry).t)) {
                double middle = Math.toRadians(angle + sweep / 2f);
                // The touch lands 50 pixels from the centre along the slice's middle angle, well
                // inside the slice.
                float x = chart.getWidth() / 2f + (float) Math.cos(middle) * 50f;
                float y = chart.getHeight() / 2f + (float) Math.sin(middle) * 50f;
                long time = SystemClock.uptimeMillis();
                chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
                // A down and then an up at the same point make a tap that the chart handles as a
                // selection.
                chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
                Screens.idle();
                return;
            }
            // The angle is moved past each slice that is not the one wanted.
            angle += sweep;
        }
    }

    // Opens a date pane picker, sets its wheel and presses a button of the dialog.
    private static void pick(View paneItem, int pickerId, int value, int button) {
        paneItem.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(pickerId)).setValue(value);
        ((AlertDialog) dialog).getButton(button).performClick();
        Screens.idle();
    }

    private static String rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Joins each row's category name and amount, which covers the summary row too.
            rows.add(text(row.findViewById(R.id.category_item_name)) + " " + text(row.findViewById(R.id.category_item_amount)));
        }
        return rows.toString();
    }

    private static String cut(int hundredths) {
        // Turns hundredths into an amount with two decimals, so 3366 becomes 33.66, using the
        // app's own formatting.
        return AppUtils.formatAmount(java.math.BigDecimal.valueOf(hundredths, 2), 2, false);
    }

    /**
     * Searches depth first and returns the first TextView whose text is exactly the one given, or
     * null if there is none.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
