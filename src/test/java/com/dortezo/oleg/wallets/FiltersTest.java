/*
 * Checks the saved-filters list and the FilterCard editor under Robolectric, with MainActivity
 * started before each test. openFilters takes the intent from the side panel's filters item the
 * first time, then reuses it whenever the list has to be built again. newCard and openCard build a
 * FilterCard from the intent the list started. answer returns a picker's result to the card.
 * stored reads the filters table in FilterPosition order, so each test checks both what the
 * screens show and what reached the database.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Filters.FilterCard;
import com.dortezo.oleg.wallets.Filters.FiltersActivity;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.NavigationView;

import app.filter.DatePeriodFilter;
import app.filter.FilterFieldRow;
import app.filter.FilterItemHolder;
import app.filter.FormRow;
import app.filter.RecordTypeFilter;
import database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// J21: the saved filters, opened from the side panel: add one in FilterCard with a row of each
// criterion, edit it, delete it, reorder the list.
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {

    private MainActivity main;
    private ContentResolver resolver;
    /**
     * Cached after the first tap on the side panel, so later openings skip the navigation.
     */
    private Intent filtersIntent;

    // Picasso finds its context through its provider, which the system creates at the app's
    // start; spinners report a selection only when it changes, as on a device.
    @Before
    public void startApp() {
        Screens.startPicasso();
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        resolver = main.getContentResolver();
    }

    @After
    public void closeDatabase() throws Exception {
        // Cleared so the real spinner selection setting does not carry over into later tests in
        // the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Screens.closeDatabase();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ActivityController<FiltersActivity> openFilters() {
        if (filtersIntent == null) {
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_filters, 0);
            filtersIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        }
        ActivityController<FiltersActivity> controller = Robolectric.buildActivity(FiltersActivity.class, filtersIntent).setup().visible();
        idle();
        return controller;
    }

    private static ActivityController<FilterCard> openCard(Intent intent) {
        // windowFocusChanged(true) makes the card the focused window, as it is on a device.
        ActivityController<FilterCard> controller = Robolectric.buildActivity(FilterCard.class, intent).setup().visible().windowFocusChanged(true);
        idle();
        return controller;
    }

    // The card for a new filter, as the list's add item opens it.
    private static FilterCard newCard(FiltersActivity filters) {
        filters.onOptionsItemSelected(shadowOf(filters).getOptionsMenu().findItem(R.id.action_add_row));
        return openCard(shadowOf(filters).getNextStartedActivity()).get();
    }

    private static void click(FilterCard card, int button) {
        card.findViewById(button).performClick();
        idle();
    }

    private static void save(FilterCard card) {
        card.onOptionsItemSelected(shadowOf(card).getOptionsMenu().findItem(R.id.save_filter));
        idle();
    }

    // A picker started by the card for a result answers with the card's own intent and one more
    // extra, as Calculator and CategoriesActivity do.
    private static void answer(FilterCard card, String key, Object value) {
        // Takes the request the card started most recently, so each answer must follow the click
        // that opened its picker.
        ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
        // Copying the started intent keeps its extras; the answer is added to them under key.
        Intent data = new Intent(started.intent);
        // Only BigDecimal and Integer values are expected here; any other type goes to the Integer
        // cast.
        if (value instanceof BigDecimal) {
            data.putExtra(key, (BigDecimal) value);
        } else {
            data.putExtra(key, (Integer) value);
        }
        shadowOf(card).receiveResult(started.intent, Activity.RESULT_OK, data);
        idle();
    }

    private static void choose(Spinner spinner, int position) {
        // With real spinner selection, the listener fires only when the position actually changes.
        spinner.setSelection(position);
        idle();
    }

    private static List<String> shown(FiltersActivity filters) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < filters.recyclerView.getAdapter().getItemCount(); i++) {
            names.add(((TextView) laidOut(filters.recyclerView, i).findViewById(R.id.title)).getText().toString());
        }
        return names;
    }

    // Each stored filter as name=value of its columns, in list order.
    private List<ContentValues> stored() {
        List<ContentValues> rows = new ArrayList<>();
        Cursor cursor = resolver.query(DataProvider.filtersUri, AppDatabase.filterColumns, null, null, "FilterPosition");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // Blob columns are left out; every other column is compared by its text form.
                if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                    values.put(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            rows.add(values);
        }
        cursor.close();
        return rows;
    }

    private int insert(android.net.Uri uri, String... pairs) {
        ContentValues values = new ContentValues();
        // pairs alternates column names and values, so it must hold an even number of strings.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return Integer.parseInt(resolver.insert(uri, values).getLastPathSegment());
    }

    @Test
    public void addEditAndDeleteASavedFilter() {
        // One discount, one payment plan and one tag are created so their ids can be checked in
        // the saved lists.
        int club = insert(DataProvider.discountsUri, "DiscountName", "Club", "DiscountCurrencyID", "840", "DiscountIcon", "cat_food_cart", "DiscountPosition", "0");
        int plan = insert(DataProvider.paymentsUri, "PaymentsName", "Rent plan", "PaymentsCurrencyID", "840", "PaymentsIcon", "cat_food_cart", "PaymentsPosition", "0");
        int work = Screens.addTag("Work");
        FiltersActivity filters = openFilters().get();
        assertEquals(View.VISIBLE, filters.emptyView.getVisibility());
        assertEquals("No filters yet", filters.emptyView.getText().toString());

        FilterCard card = newCard(filters);
        assertEquals("New filter", card.getSupportActionBar().getTitle().toString());
        // A new filter has nothing to remove, so the remove item is hidden.
        assertFalse(shadowOf(card).getOptionsMenu().findItem(R.id.remove_filter).isVisible());
        card.editText.setText("Food");
        click(card, R.id.button_addName);
        // Position 1 of the record type spinner is stored below as "[+]".
        choose(((RecordTypeFilter) card.nameRows.get(0)).recordTypeSpinner, 1);
        click(card, R.id.button_addSlider);
        // Position 2 of the period spinner is stored below as currentmonth.
        choose(((DatePeriodFilter) card.dateRows.get(0)).periodSpinner, 2);
        click(card, R.id.button_addAmount);
        ((FormRow) card.amountRows.get(0)).getTitleView().performClick();
        // 100 becomes the range's minimum.
        answer(card, "AmountValue", new BigDecimal("100"));
        ((FormRow) card.amountRows.get(0)).getSubtitleView().performClick();
        // Stored below as 500, so a saved amount keeps only the whole part of 500.75.
        answer(card, "AmountValue", new BigDecimal("500.75"));
        click(card, R.id.button_addAmountRange);
        click(card, R.id.button_addSubtract);
        click(card, R.id.button_addQuantity);
        ((FormRow) card.subtractRows.get(0)).rowView.findViewById(R.id.label).performClick();
        // Category 1 for the expense row; it is stored below as "[1, 1]".
        answer(card, "IdOfCategory", 1);
        click(card, R.id.button_addDiscount);
        ((FormRow) card.addRows.get(0)).rowView.findViewById(R.id.label).performClick();
        // Category 27 for the income row; it is stored below as "[1, 27]".
        answer(card, "IdOfCategory", 27);
        click(card, R.id.button_addDate);
        click(card, R.id.button_addOption);
        click(card, R.id.button_addTag);
        AutoCompleteTextView tagInput = ((FormRow) card.tagRows.get(0)).rowView.findViewById(R.id.editText_chip);
        tagInput.requestFocus();
        tagInput.setText("Wo");
        // the suggestions are looked up off the main thread
        for (int wait = 0; wait < 50 && tagInput.getAdapter().getCount() == 0; wait++) {
            // Waits up to 50 rounds of 20 ms, about one second, for suggestions; each round also
            // runs the main looper so the results are delivered.
            SystemClock.sleep(20);
            idle();
        }
        tagInput.showDropDown();
        idle();
        tagInput.setListSelection(0);
        // The first suggestion is Work, the only tag, and completing with it adds its chip.
        tagInput.performCompletion();
        click(card, R.id.button_addRating);
        ((RatingBar) ((FilterFieldRow) card.starRows.get(0)).widget).setRating(4);
        click(card, R.id.button_addStar);
        ((EditText) ((FilterFieldRow) card.optionRows.get(0)).widget).setText("coffee");
        // The icon picker opens as a dialog; the test taps its first icon.
        card.imageView.performClick();
        idle();
        RecyclerView icons = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        laidOut(icons, 0).performClick();
        idle();
        // The chosen icon is read back from the card's filter so the stored value can be compared
        // with it.
        String icon = card.filter.icon;
        assertTrue(icon.startsWith("cat_"));
        FilterItemHolder expense = (FilterItemHolder) card.subtractRows.get(0);
        assertEquals("Food", ((TextView) expense.rowView.findViewById(R.id.label)).getText().toString());
        assertEquals(View.VISIBLE, expense.iconThree.getVisibility());
        save(card);

        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        ContentValues saved = stored().get(0);
        assertEquals("Food", saved.getAsString("FilterName"));
        // Each criterion is stored as a JSON array of bracketed strings.
        assertEquals("[\"[+]\"]", saved.getAsString("FilterRecordType"));
        assertEquals("[\"[currentmonth, null, null]\"]", saved.getAsString("FilterTimePeriod"));
        assertEquals("[\"[100,500]\"]", saved.getAsString("FilterAmountRanges"));
        assertEquals("[\"[840]\"]", saved.getAsString("FilterCurrencies"));
        assertEquals("[\"[1]\"]", saved.getAsString("FilterWallets"));
        assertEquals("[\"[1, 1]\"]", saved.getAsString("FilterExpenseCategories"));
        assertEquals("[\"[1, 27]\"]", saved.getAsString("FilterIncomeCategories"));
        assertEquals("[\"[" + club + "]\"]", saved.getAsString("FilterDiscounts"));
        assertEquals("[\"[" + plan + "]\"]", saved.getAsString("FilterPayments"));
        assertEquals("[\"[" + work + "]\"]", saved.getAsString("FilterTags"));
        // A rating of 4 is stored as 4.0.
        assertEquals("[\"[4.0]\"]", saved.getAsString("FilterRatings"));
        assertEquals("[\"[coffee]\"]", saved.getAsString("FilterNotes"));
        assertEquals(icon, saved.getAsString("FilterIcon"));

        ActivityController<FiltersActivity> list = openFilters();
        filters = list.get();
        assertEquals(View.GONE, filters.emptyView.getVisibility());
        assertEquals(Arrays.asList("Food"), shown(filters));
        laidOut(filters.recyclerView, 0).findViewById(R.id.container).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(filters).getNextStartedActivityForResult();
        // Editing starts the card for a result with request code 996.
        assertEquals(996, edit.requestCode);
        FilterCard editCard = openCard(edit.intent).get();
        assertEquals("Filter \"Food\"", editCard.getSupportActionBar().getTitle().toString());
        // The card reopens with the saved values; the maximum shows 500, the whole number that was
        // stored.
        assertEquals("100", ((FormRow) editCard.amountRows.get(0)).getTitleView().getText().toString());
        assertEquals("500", ((FormRow) editCard.amountRows.get(0)).getSubtitleView().getText().toString());
        assertEquals("Food", ((TextView) ((FormRow) editCard.subtractRows.get(0)).rowView.findViewById(R.id.label)).getText().toString());
        assertEquals("Work", ((Chip) ((ChipGroup) ((FormRow) editCard.tagRows.get(0)).rowView.findViewById(R.id.chipGroup)).getChildAt(0)).getText().toString());
        editCard.editText.setText("Groceries");
        save(editCard);
        assertEquals("Filter saved", ShadowToast.getTextOfLatestToast());
        ContentValues edited = stored().get(0);
        assertEquals("Groceries", edited.getAsString("FilterName"));
        // Criteria the edit did not touch keep their stored values.
        assertEquals(saved.getAsString("FilterExpenseCategories"), edited.getAsString("FilterExpenseCategories"));
        assertEquals(saved.getAsString("FilterTags"), edited.getAsString("FilterTags"));
        // Delivering the card's result to the list makes the list set RESULT_OK for its own
        // caller.
        shadowOf(filters).receiveResult(edit.intent, shadowOf(editCard).getResultCode(), shadowOf(editCard).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());
        // Pausing and resuming the list makes it reload from the database.
        list.pause().resume();
        idle();
        assertEquals(Arrays.asList("Groceries"), shown(filters));

        laidOut(filters.recyclerView, 0).findViewById(R.id.container).performClick();
        FilterCard removeCard = openCard(shadowOf(filters).getNextStartedActivityForResult().intent).get();
        // Only an existing filter shows the remove item, and removing it asks for confirmation.
        removeCard.onOptionsItemSelected(shadowOf(removeCard).getOptionsMenu().findItem(R.id.remove_filter));
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(removeCard.isFinishing());
        assertEquals(0, stored().size());
        list.pause().resume();
        idle();
        assertEquals(0, filters.recyclerView.getAdapter().getItemCount());
        // With the last filter gone, the empty view is shown again.
        assertEquals(View.VISIBLE, filters.emptyView.getVisibility());
    }

    // A new filter is listed first; a drag moves a filter and the new order is stored.
    @Test
    public void newFiltersComeFirstAndADragReorders() {
        ActivityController<FiltersActivity> list = openFilters();
        FiltersActivity filters = list.get();
        // Saved in this order, each from a fresh card, so New is the most recent.
        for (String name : new String[]{"Old", "Middle", "New"}) {
            FilterCard card = newCard(filters);
            card.editText.setText(name);
            save(card);
        }
        list.pause().resume();
        idle();
        // After the reload, the newest filter is listed first.
        assertEquals(Arrays.asList("New", "Middle", "Old"), shown(filters));

        // Dragging position 0 to position 2 moves New to the end, so New, Middle, Old becomes
        // Middle, Old, New.
        Screens.fingerDrag(filters.recyclerView, 0, 2);
        assertEquals(Arrays.asList("Middle", "Old", "New"), shown(filters));
        // The FilterPosition order in the database matches the screen.
        assertEquals(Arrays.asList("Middle", "Old", "New"), names(stored()));
    }

    private static List<String> names(List<ContentValues> rows) {
        List<String> names = new ArrayList<>();
        for (ContentValues row : rows) {
            names.add(row.getAsString("FilterName"));
        }
        return names;
    }

    // Saving is refused for a blank name and for an amount range whose minimum is above its
    // maximum; the card stays open and nothing is stored. A category row left without a category
    // is not saved.
    @Test
    public void saveRefusesBlankNameAndReversedRange() {
        FilterCard card = newCard(openFilters().get());
        // The name is checked before anything else.
        save(card);
        assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast());

        card.editText.setText("Range");
        click(card, R.id.button_addAmount);
        ((FormRow) card.amountRows.get(0)).getTitleView().performClick();
        // A minimum of 700 above a maximum of 500 makes the range reversed.
        answer(card, "AmountValue", new BigDecimal("700"));
        ((FormRow) card.amountRows.get(0)).getSubtitleView().performClick();
        answer(card, "AmountValue", new BigDecimal("500"));
        // A category row that is added and left empty.
        click(card, R.id.button_addQuantity);
        save(card);
        assertEquals("The minimum is greater than the maximum", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
        assertEquals(0, stored().size());

        ((FormRow) card.amountRows.get(0)).getTitleView().setText("");
        // With the minimum cleared, the range is saved as 0 to 500.
        save(card);
        assertTrue(card.isFinishing());
        assertEquals("[\"[0,500]\"]", stored().get(0).getAsString("FilterAmountRanges"));
        // The empty category row is not saved, so the list stays empty.
        assertEquals("[]", stored().get(0).getAsString("FilterExpenseCategories"));
    }
}
