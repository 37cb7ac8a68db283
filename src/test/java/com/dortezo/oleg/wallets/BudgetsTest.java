/*
 * Drives the budgets screen from the side panel under Robolectric against a database seeded in
 * setUp with two expense records of 30 and 20 dollars, an income of 500 and a euro rate of 0.5.
 * Each test inserts saved filters through the content resolver, opens budget cards from the list,
 * saves them back and checks both what the rows show and what the budgets table stores. The
 * expected sums follow from that seed: the expense filter spends 50 dollars, the income filter 500
 * dollars or 250 euros.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.calculate;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.openStarted;
import static com.dortezo.oleg.wallets.Screens.returnResult;
import static com.dortezo.oleg.wallets.Screens.row;
import static com.dortezo.oleg.wallets.Screens.rowText;
import static com.dortezo.oleg.wallets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterData;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.budgets.BudgetCard;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;

import database.AppDatabase;

import java.io.File;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// J16: budgets. A budget sums the records of a saved filter in its currency and shows the sum
// against its limit, as text, bar and percent.
@RunWith(RobolectricTestRunner.class)
public class BudgetsTest {
    /**
     * Used by the helpers that insert and read rows directly, without going through the screens.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        Screens.startPicasso();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Expenses of 30 and 20 dollars and an income of 500; the euro at 0.5 to the dollar.
        Screens.addRecord("-", "30", 1, "", LocalDate.of(2026, 4, 10), 9, false);
        Screens.addRecord("-", "20", 1, "", LocalDate.of(2026, 4, 10), 9, false);
        Screens.addRecord("+", "500", 22, "", LocalDate.of(2026, 4, 10), 9, false);
        Screens.addCurrency(978, "EUR", "€", "0.5");
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeDatabase();
    }

    // A saved filter of the records of one direction.
    private int insertFilter(String name, String icon, String recordType) {
        FilterData filter = new FilterData();
        filter.name = name;
        filter.icon = icon;
        filter.recordTypes.add(recordType);
        // Returns the new filter's id, parsed from the last path segment of the URI the insert
        // hands back; budgets refer to a filter by this id, as the stored BudgetFilterId checks
        // show.
        return Integer.parseInt(resolver.insert(DataProvider.filtersUri, filter.toContentValues()).getLastPathSegment());
    }

    private static BudgetsActivity openFromSidePanel() {
        return Screens.fromSidePanel(R.id.nav_budgets, BudgetsActivity.class).get();
    }

    /**
     * Selects a spinner entry on the card, then idles so the card has reacted before the test
     * reads the spent sum.
     */
    private static void select(BudgetCard card, int spinnerId, int position) {
        ((Spinner) card.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /**
     * Saves through the card's menu item, then delivers the card's result to the list; the list's
     * rows are checked only after this delivery.
     */
    private static void save(BudgetsActivity list, BudgetCard card) {
        shadowOf(card).clickMenuItem(R.id.action_budget_save);
        returnResult(list, card);
    }

    /**
     * Reads the given columns of every budget ordered by BudgetPosition into one string; the
     * expected strings show columns joined by spaces and rows by "; ".
     */
    private static String budgets(String... columns) {
        return Screens.stored(DataProvider.budgetsUri, AppDatabase.budgetColumns, "BudgetPosition", columns);
    }

    /**
     * Returns a cursor already on the first budget by BudgetPosition; the caller reads it and must
     * close it.
     */
    private Cursor budget(String selection) {
        Cursor cursor = resolver.query(DataProvider.budgetsUri, AppDatabase.budgetColumns, selection, null, "BudgetPosition");
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void addEditReorderAndDeleteBudgets() throws Exception {
        // A filter on "[-]" records takes both seeded expenses, 30 + 20 = 50 dollars.
        int expenses = insertFilter("Expenses", "cat_food_cart", "[-]");
        BudgetsActivity list = openFromSidePanel();
        assertEquals("No budgets yet", text(list.findViewById(R.id.emptyList)));

        // Add: a new budget takes the chosen filter's name; it has spent that filter's 50
        // dollars. The user sets a limit of 200, a name, a note and an icon.
        shadowOf(list).clickMenuItem(R.id.action_add);
        // The card the list started for the new budget.
        BudgetCard card = openStarted(list, BudgetCard.class);
        EditText name = card.findViewById(R.id.header_edit_text);
        // With only one filter stored, the new budget's name defaults to that filter's name.
        assertEquals("Expenses", name.getText().toString());
        assertEquals("50 $", text(card.findViewById(R.id.spent_text)));
        card.findViewById(R.id.limit_text).performClick();
        calculate(card, "200");
        assertEquals("200 $", text(card.findViewById(R.id.limit_text)));
        // 50 spent of a 200 limit gives 50 / 200 = 25%.
        assertEquals("25%", text(card.findViewById(R.id.label)));
        name.setText("Groceries");
        ((EditText) card.findViewById(R.id.note_edit)).setText("weekly shop");
        card.findViewById(R.id.header_icon).performClick();
        // The icon picker dialog; choosing row 1 closes it.
        Dialog picker = ShadowDialog.getLatestDialog();
        idle();
        row(Screens.find(picker.getWindow().getDecorView(), RecyclerView.class), 1).performClick();
        assertFalse(picker.isShowing());
        save(list, card);

        // Stored: the expense filter's id, currency 840 (the one the "$" amounts use), limit 200
        // and the note.
        assertEquals("Groceries " + expenses + " 840 200 weekly shop", budgets("BudgetName", "BudgetFilterId", "BudgetCurrencyId", "BudgetTargetAmount", "BudgetNote"));
        String icon = budgets("BudgetIcon");
        // The stored icon is neither the placeholder nor the filter's icon, so it is the one
        // picked in the dialog.
        assertFalse(icon.equals("select_icon") || icon.equals("cat_food_cart"));

        // The list row: name, limit, spent, bar and percent.
        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        assertEquals("Groceries", rowText(rows, 0, R.id.name_in_list));
        assertEquals("200 $", rowText(rows, 0, R.id.targetAmountTextView));
        assertEquals("50 $", rowText(rows, 0, R.id.additionalTextField));
        assertEquals("25%", rowText(rows, 0, R.id.cardPercentTextView));
        ProgressBar bar = row(rows, 0).findViewById(R.id.cardProgressBar);
        // 5000 of 20000 on the bar is the same 25% as the label.
        assertEquals(20000, bar.getMax());
        assertEquals(5000, bar.getProgress());

        // Edit: the income filter (500 dollars) counted in euros is 250 euros, over a limit of
        // 1000 euros.
        int income = insertFilter("Income", "cat_food_cart", "[+]");
        // A tap on the row reopens the saved budget in a card with its name and note.
        row(rows, 0).performClick();
        card = openStarted(list, BudgetCard.class);
        assertEquals("Groceries", ((EditText) card.findViewById(R.id.header_edit_text)).getText().toString());
        assertEquals("weekly shop", ((EditText) card.findViewById(R.id.note_edit)).getText().toString());
        // Position 1 of each spinner is the income filter added second and the euro; 500 dollars
        // at 0.5 is 250 €, and 250 of 1000 is 25%.
        select(card, R.id.filter_spinner, 1);
        select(card, R.id.currency_spinner, 1);
        assertEquals("250 €", text(card.findViewById(R.id.spent_text)));
        card.findViewById(R.id.limit_text).performClick();
        calculate(card, "1000");
        assertEquals("25%", text(card.findViewById(R.id.label)));
        ((EditText) card.findViewById(R.id.note_edit)).setText("salary");
        save(list, card);

        // The icon chosen before is kept, since this edit did not touch it.
        assertEquals("Groceries " + income + " 978 1000 salary " + icon,
                budgets("BudgetName", "BudgetFilterId", "BudgetCurrencyId", "BudgetTargetAmount", "BudgetNote", "BudgetIcon"));
        // A limit of 1000 shows with a grouping separator.
        assertEquals("1,000 €", rowText(rows, 0, R.id.targetAmountTextView));
        assertEquals("250 €", rowText(rows, 0, R.id.additionalTextField));
        assertEquals("25%", rowText(rows, 0, R.id.cardPercentTextView));

        // A second budget goes to the top; dragging it down puts it back under the first.
        shadowOf(list).clickMenuItem(R.id.action_add);
        // Saved unchanged, the second budget keeps the default name "Expenses" and appears at row
        // 0.
        card = openStarted(list, BudgetCard.class);
        save(list, card);
        assertEquals("Expenses", rowText(rows, 0, R.id.name_in_list));
        // Dragging row 0 to row 1 rewrites BudgetPosition, so the stored order becomes Groceries
        // then Expenses.
        Screens.drag(rows, 0, 1);
        assertEquals("Groceries; Expenses", budgets("BudgetName"));

        // Delete, confirmed: the budget goes.
        row(rows, 1).performClick();
        // Row 1 is now Expenses; the delete asks for confirmation in a dialog before the result
        // goes back to the list.
        card = openStarted(list, BudgetCard.class);
        shadowOf(card).clickMenuItem(R.id.action_budget_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        returnResult(list, card);
        assertEquals("Groceries", budgets("BudgetName"));
        // The adapter holds one row too, not just the table.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /**
     * Writes a budget straight into the table with a chosen position, so the list's row order is
     * known without using the card; note and icon are fixed.
     */
    private void insertBudget(String name, int filterId, int currencyId, int limit, int position) {
        ContentValues values = new ContentValues();
        values.put("BudgetName", name);
        values.put("BudgetFilterId", filterId);
        values.put("BudgetCurrencyId", currencyId);
        values.put("BudgetTargetAmount", limit);
        values.put("BudgetNote", "");
        values.put("BudgetIcon", "cat_food_cart");
        values.put("BudgetPosition", position);
        resolver.insert(DataProvider.budgetsUri, values);
    }

    // Spent is the filter's sum in the budget's currency; the percent is spent over the limit.
    // A zero limit gives a full bar and "∞%" once anything is spent, an empty bar and "0%" before.
    @Test
    public void spentAndPercentAgainstTheLimit() {
        int expenses = insertFilter("Expenses", "cat_food_cart", "[-]");
        // No seeded record matches "[~]", so a budget on this filter spends nothing.
        int transfers = insertFilter("Transfers", "cat_food_cart", "[~]");
        // The three budgets take positions 0, 1 and 2 and so rows 0, 1 and 2.
        insertBudget("No limit", expenses, 840, 0, 0);
        insertBudget("Nothing spent", transfers, 840, 0, 1);
        insertBudget("In euros", expenses, 978, 100, 2);
        BudgetsActivity list = openFromSidePanel();
        RecyclerView rows = list.findViewById(R.id.sectionRecycler);

        assertEquals("50 $", rowText(rows, 0, R.id.additionalTextField));
        // 50 spent over a zero limit.
        assertEquals("∞%", rowText(rows, 0, R.id.cardPercentTextView));
        ProgressBar bar = row(rows, 0).findViewById(R.id.cardProgressBar);
        // A full bar means the progress equals the maximum.
        assertEquals(bar.getMax(), bar.getProgress());
        assertEquals("0 $", rowText(rows, 1, R.id.additionalTextField));
        assertEquals("0%", rowText(rows, 1, R.id.cardPercentTextView));
        assertEquals(0, ((ProgressBar) row(rows, 1).findViewById(R.id.cardProgressBar)).getProgress());
        // 50 dollars at 0.5 is 25 €, and 25 of a 100 limit is 25%.
        assertEquals("25 €", rowText(rows, 2, R.id.additionalTextField));
        assertEquals("25%", rowText(rows, 2, R.id.cardPercentTextView));

        // The card shows the same.
        row(rows, 0).performClick();
        // The card of the zero-limit budget must agree with its row.
        BudgetCard card = openStarted(list, BudgetCard.class);
        assertEquals("50 $", text(card.findViewById(R.id.spent_text)));
        assertEquals("∞%", text(card.findViewById(R.id.label)));
    }

    // A budget with its own picture: the list reads it from the cache, which saving the budget
    // again keeps.
    @Test
    public void ownPictureStaysCached() {
        insertFilter("Expenses", "cat_food_cart", "[-]");
        BudgetsActivity list = openFromSidePanel();
        shadowOf(list).clickMenuItem(R.id.action_add);
        BudgetCard card = openStarted(list, BudgetCard.class);
        card.findViewById(R.id.header_icon).performClick();
        // A picture of the user's own instead of one of the built-in icons.
        Screens.pickPicture(card);
        save(list, card);
        Cursor saved = budget(null);
        // The id of the only budget, which names its cache file.
        int id = saved.getInt(saved.getColumnIndexOrThrow("_id"));
        assertNotNull(saved.getBlob(saved.getColumnIndexOrThrow("BudgetIconBlob")));
        saved.close();
        // The cache file is "BudgetIcon_" followed by the budget id, in the list's cache
        // directory.
        File cached = new File(list.getCacheDir(), "BudgetIcon_" + id);
        assertTrue(cached.exists());

        row(list.findViewById(R.id.sectionRecycler), 0).performClick();
        card = openStarted(list, BudgetCard.class);
        ((EditText) card.findViewById(R.id.note_edit)).setText("with a picture");
        // Saving again after a note change must keep both the stored blob and the cache file.
        save(list, card);
        saved = budget(null);
        assertEquals("with a picture", saved.getString(saved.getColumnIndexOrThrow("BudgetNote")));
        assertNotNull(saved.getBlob(saved.getColumnIndexOrThrow("BudgetIconBlob")));
        saved.close();
        assertTrue(cached.exists());
    }
}
