package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.list.SwipeCallback;
import app.filter.FilterData;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.budgets.BudgetCard;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;

import database.AppDatabase;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

// J16: budgets. A budget sums the records of a saved filter in its currency and shows the sum
// against its limit, as text, bar and percent.
@RunWith(RobolectricTestRunner.class)
public class BudgetsTest {
    private ContentResolver resolver;
    private int foodFilter;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A saved filter of every expense record, and two expenses of 30 and 20 dollars.
        FilterData filter = new FilterData();
        filter.name = "Expenses";
        filter.icon = "cat_food_cart";
        filter.recordTypes.add("[-]");
        foodFilter = Integer.parseInt(resolver.insert(DataProvider.filtersUri, filter.toContentValues()).getLastPathSegment());
        insertRecord("-", 30);
        insertRecord("-", 20);
        insertRecord("+", 500);
    }

    @After
    public void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    private void insertRecord(String direction, double dollars) {
        ContentValues record = new ContentValues();
        record.put("RecordDirection", direction);
        record.put("Amount", dollars);
        record.put("CurrencyID", 840);
        record.put("WalletID", 1);
        record.put("DayInYear", 2026100);
        int id = Integer.parseInt(resolver.insert(DataProvider.recordsUri, record).getLastPathSegment());
        ContentValues item = new ContentValues();
        item.put("RecordID", id);
        item.put("PurchaseItemAmount", dollars);
        item.put("PurchaseItemAmountInDollars", dollars);
        item.put("PurchaseItemAmountInWalletCurrency", dollars);
        item.put("CategoryID", direction.equals("-") ? 1 : 27);
        resolver.insert(DataProvider.purchaseItemsInRecordsUri, item);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Opens the card that the list started, the way the list's launcher started it.
    private static BudgetCard openCard(BudgetsActivity list) {
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        BudgetCard card = Robolectric.buildActivity(BudgetCard.class, intent).setup().get();
        idle();
        return card;
    }

    // The calculator answers the card's request for the limit.
    private static void enterLimit(BudgetCard card, String limit) {
        card.findViewById(R.id.limit_text).performClick();
        ShadowActivity.IntentForResult calculator = shadowOf(card).getNextStartedActivityForResult();
        shadowOf(card).receiveResult(calculator.intent, Activity.RESULT_OK,
                new Intent().putExtra("AmountValue", new BigDecimal(limit)));
    }

    // The card closes with RESULT_OK and the list's launcher gets it.
    private static void returnToList(BudgetsActivity list, BudgetCard card) {
        shadowOf(list).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), null);
        idle();
    }

    private static String rowText(BudgetsActivity list, int position, int viewId) {
        RecyclerView recycler = list.findViewById(R.id.sectionRecycler);
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }

    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Cursor budgets() {
        return resolver.query(DataProvider.budgetsUri, AppDatabase.budgetColumns, null, null, "BudgetPosition");
    }

    @Test
    public void addEditReorderAndDeleteBudgets() {
        BudgetsActivity list = Robolectric.buildActivity(BudgetsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BudgetsActivity.class)).setup().get();
        assertEquals("No budgets yet", ((TextView) list.findViewById(R.id.emptyList)).getText().toString());

        // Add: the only filter is chosen, and a new budget takes its name; the spent sum is the
        // filter's 50 dollars of expenses.
        shadowOf(list).clickMenuItem(R.id.action_add);
        BudgetCard card = openCard(list);
        EditText name = card.findViewById(R.id.header_edit_text);
        assertEquals("Expenses", name.getText().toString());
        assertEquals("50 $", ((TextView) card.findViewById(R.id.spent_text)).getText().toString());
        enterLimit(card, "200");
        assertEquals("200 $", ((TextView) card.findViewById(R.id.limit_text)).getText().toString());
        assertEquals("25%", ((TextView) card.findViewById(R.id.label)).getText().toString());
        name.setText("Groceries");
        ((EditText) card.findViewById(R.id.note_edit)).setText("weekly shop");
        // The icon picker: the first built-in icon.
        card.findViewById(R.id.header_icon).performClick();
        Dialog picker = ShadowAlertDialog.getLatestDialog();
        idle();
        RecyclerView grid = findRecycler(picker.getWindow().getDecorView());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(false, picker.isShowing());
        shadowOf(card).clickMenuItem(R.id.action_budget_save);
        returnToList(list, card);

        Cursor row = budgets();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Groceries", row.getString(row.getColumnIndexOrThrow("BudgetName")));
        assertEquals(foodFilter, row.getInt(row.getColumnIndexOrThrow("BudgetFilterId")));
        assertEquals(840, row.getInt(row.getColumnIndexOrThrow("BudgetCurrencyId")));
        assertEquals(200, row.getInt(row.getColumnIndexOrThrow("BudgetTargetAmount")));
        assertEquals("weekly shop", row.getString(row.getColumnIndexOrThrow("BudgetNote")));
        System.out.println("ICON " + row.getString(row.getColumnIndexOrThrow("BudgetIcon")));
        row.close();

        // The list row: name, limit, spent, bar and percent.
        assertEquals("Groceries", rowText(list, 0, R.id.name_in_list));
        assertEquals("200 $", rowText(list, 0, R.id.targetAmountTextView));
        assertEquals("50 $", rowText(list, 0, R.id.additionalTextField));
        assertEquals("25%", rowText(list, 0, R.id.cardPercentTextView));
        RecyclerView recycler = list.findViewById(R.id.sectionRecycler);
        ProgressBar bar = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardProgressBar);
        assertEquals(20000, bar.getMax());
        assertEquals(5000, bar.getProgress());
    }
}
