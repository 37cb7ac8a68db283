package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.addRecord;
import static com.dortezo.oleg.wallets.Screens.calculate;
import static com.dortezo.oleg.wallets.Screens.closeDatabase;
import static com.dortezo.oleg.wallets.Screens.column;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.newRecord;
import static com.dortezo.oleg.wallets.Screens.openStarted;
import static com.dortezo.oleg.wallets.Screens.resolver;
import static com.dortezo.oleg.wallets.Screens.returnResult;
import static com.dortezo.oleg.wallets.Screens.rows;
import static com.dortezo.oleg.wallets.Screens.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.records.Record;
import app.records.RecordsFragment;
import app.ui.wallets.SelectionState;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;

import database.AppDatabase;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// J06 to J09: the records list of the main screen and the record card (RecordCard) it opens to
// add, edit, copy and delete records, with the balances, payment and discount totals they move.
// The first start seeded the base wallet "Cash" (id 1) in US dollars and the default categories
// (1 Food, 25 Flights, ...).
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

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

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A tap on a row counts only 800 ms after the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    private static RecyclerView recordsList(MainActivity main) {
        return main.getListFragment().recyclerView;
    }

    // Taps the row of the records list and opens the record card it starts.
    private static RecordCard openRow(MainActivity main, int position) {
        recordsList(main).getChildAt(position).findViewById(R.id.recordItemLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult opened = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(2200, opened.requestCode);
        assertEquals(R.string.action_add_payment, ((Record) opened.intent.getSerializableExtra("PassedRecord")).type);
        return openStarted(main, RecordCard.class);
    }

    private static void press(RecordCard card, int... keys) {
        for (int key : keys) {
            card.keyboardListener.onKey(key, null);
        }
    }

    // The category list started for an item hands back the tapped category.
    private static void pickCategory(RecordCard card, int categoryId) {
        ShadowActivity.IntentForResult pick = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(333, pick.requestCode);
        shadowOf(card).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(pick.intent).putExtra("IdOfCategory", categoryId));
        idle();
    }

    private static void save(RecordCard card) {
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_save_rec));
        idle();
    }

    private static String wallet(int id) {
        return value(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletAmount", "Wallets._id = " + id);
    }

    private static String record(int id, String column) {
        return value(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, column, "Records._id = " + id);
    }

    private static List<String> records(String column) {
        return column(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, column, null, "Records._id");
    }

    private static int addWallet(String name, int currencyId) {
        ContentValues wallet = new ContentValues();
        wallet.put("WalletName", name);
        wallet.put("WalletAmount", 0);
        wallet.put("WalletCurrencyID", currencyId);
        wallet.put("WalletIsBase", 0);
        wallet.put("WalletIsObsolete", 0);
        wallet.put("WalletExcludeFromTotal", 0);
        wallet.put("WalletIcon", "select_icon");
        wallet.put("WalletPosition", 1);
        return Integer.parseInt(resolver().insert(DataProvider.walletsUri, wallet).getLastPathSegment());
    }

    // J06: the records list shows the newest record first, 50 at a time (scrolling to the end
    // loads 50 more), a date header over the first record of each day, notes and tags in the full
    // row view only; a tap opens the record in its card for editing.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h1200dp")
    public void recordsAreListedNewestFirstPagedWithDateHeadersAndOpenOnTap() {
        for (int i = 0; i < 60; i++) {
            addRecord("-", Integer.toString(i + 1), 1, "note " + i, LocalDate.of(2024, 3, 1 + i / 2), 9 + 9 * (i % 2), false);
        }
        int newest = 60;
        Screens.addTag("Weekly", newest);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = recordsList(main);

        assertEquals(50, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("60 $", "59 $", "58 $"), rows(list, R.id.cat_name).subList(0, 3));
        assertEquals(Arrays.asList("note 59", "note 58", "note 57"), rows(list, R.id.cat_balance).subList(0, 3));
        assertEquals(Arrays.asList("Food", "Food", "Food"), rows(list, R.id.record_note).subList(0, 3));
        TextView firstHeader = list.getChildAt(0).findViewById(R.id.fragment_records_item_day_of_week);
        assertEquals(View.VISIBLE, firstHeader.getVisibility());
        assertTrue(firstHeader.getText().toString().endsWith(", Sat "));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.fragment_records_item_day_of_week).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.fragment_records_item_day_of_week).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) list.getChildAt(0).findViewById(R.id.tagGroup)).getChildCount());

        while (list.getAdapter().getItemCount() < 60 && list.canScrollVertically(1)) {
            list.scrollBy(0, 2000);
            idle();
        }
        assertEquals(60, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        idle();

        // Settings, record view: compact; the list is rebuilt when the main screen shows again.
        controller.pause();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("record_view", "compact_record_view").commit();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list = recordsList(main);
        assertEquals(Arrays.asList("60 $", "59 $"), rows(list, R.id.cat_name).subList(0, 2));
        assertNull(list.getChildAt(0).findViewById(R.id.tagGroup));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cat_balance).getVisibility());

        RecordCard card = openRow(main, 0);
        assertEquals(Integer.valueOf(newest), card.tempRecord.recordId);
        assertEquals("60", card.amountText.getText().toString());
        assertEquals("note 59", card.notesField.getText().toString());
    }

    // J07: a new expense from the menu: the amount typed on the keypad, a second purchase item
    // with its amount from the calculator, a category for each, the date and time from their
    // pickers, notes, a tag picked from the suggestions and a new one, a discount card with its amount, a
    // payment, a rating and the template flag. Saving writes the record, its items and its tag,
    // takes the total from the wallet and adds it to the payment, the discount to the card.
    @Test
    public void anExpenseIsAddedWithEverythingTheCardOffers() {
        int trip = Screens.addTag("Trip");
        int payment = Screens.addPayment("Phone plan", "-", "monthly", 0, 0, false);
        int discount = Screens.addDiscount("Club card", "-", "0");
        MainActivity main = start();
        RecordCard card = newRecord(main, R.id.records_menu_item_expense);
        assertEquals("New expense", card.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, card.keyboardView.getVisibility());

        press(card, 1, 2, 5);
        assertEquals("125", card.amountText.getText().toString());
        RecyclerView items = card.findViewById(R.id.rec_items_recycler);
        items.getChildAt(0).findViewById(R.id.category_name).performClick();
        pickCategory(card, 25);
        card.categoryIcon.performClick();
        idle();
        items.getChildAt(0).findViewById(R.id.amount).performClick();
        calculate(card, "30");
        items.getChildAt(0).findViewById(R.id.category_name).performClick();
        pickCategory(card, 1);
        assertEquals(Arrays.asList("Food", "Flights"), rows(items, R.id.category_name));
        assertEquals("155", card.amountText.getText().toString());

        card.dateText.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 1, 29);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        card.timeText.performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("09:05 PM", card.timeText.getText().toString());

        card.notesField.setText("tickets");
        // "Tr" typed in the tag field: its filter lists the tags that start so, the user picks the
        // first suggestion.
        SimpleCursorAdapter suggestions = (SimpleCursorAdapter) card.categoryField.getAdapter();
        suggestions.changeCursor(suggestions.runQueryOnBackgroundThread("Tr"));
        card.categoryField.showDropDown();
        idle();
        card.categoryField.setListSelection(0);
        idle();
        card.categoryField.performCompletion();
        idle();
        assertEquals(1, card.tagGroup.getChildCount());
        // A new name typed there: the filter makes the Add button usable, and Add makes it a tag.
        assertFalse(card.addTagButton.isEnabled());
        card.categoryField.setText("Rome", false);
        suggestions.runQueryOnBackgroundThread("Rome").close();
        assertTrue(card.addTagButton.isEnabled());
        card.addTagButton.performClick();
        assertEquals(2, card.tagGroup.getChildCount());

        card.notesLabel.performClick();
        card.discountLabel.performClick();
        card.discountNameText.performClick();
        ShadowActivity.IntentForResult discounts = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(DiscountsActivity.class.getName(), discounts.intent.getComponent().getClassName());
        shadowOf(card).receiveResult(discounts.intent, Activity.RESULT_OK, new Intent().putExtra("discount_id", discount));
        idle();
        card.discountText.performClick();
        calculate(card, "5");
        card.paymentLabel.performClick();
        card.paymentNameText.performClick();
        ShadowActivity.IntentForResult payments = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(PaymentsActivity.class.getName(), payments.intent.getComponent().getClassName());
        shadowOf(card).receiveResult(payments.intent, Activity.RESULT_OK, new Intent().putExtra("payment_id", payment));
        idle();
        assertEquals("Phone plan", card.paymentNameText.getText().toString());
        card.ratingLabel.performClick();
        card.ratingBar.setRating(4f);
        card.receiptLabel.performClick();
        card.receiptCheckBox.performClick();

        save(card);
        assertTrue(card.isFinishing());
        returnResult(main, card);
        int id = Integer.parseInt(records("_id").get(0));
        assertEquals("155", record(id, "Amount"));
        assertEquals("-", record(id, "RecordDirection"));
        assertEquals("tickets", record(id, "Notes"));
        assertEquals("2024 2 29 21 5", record(id, "Year") + " " + record(id, "Month") + " " + record(id, "Day") + " "
                + record(id, "Hours") + " " + record(id, "Minutes"));
        assertEquals("2024060", record(id, "DayInYear"));
        assertEquals("4", record(id, "Rating"));
        assertEquals("1", record(id, "IsMaster"));
        assertEquals("1", record(id, "IsReceipt"));
        assertEquals(Integer.toString(discount), record(id, "DiscountID"));
        assertEquals("5", record(id, "DiscountAmount"));
        assertEquals(Integer.toString(payment), record(id, "PaymentID"));
        assertEquals("155", record(id, "PaymentAmount"));
        assertEquals(Arrays.asList("30", "125"), column(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns,
                "PurchaseItemAmount", "RecordID = " + id, "PurchaseItemPosition"));
        assertEquals(Arrays.asList("1", "25"), column(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns,
                "CategoryID", "RecordID = " + id, "PurchaseItemPosition"));
        assertEquals(Arrays.asList(Integer.toString(trip), value(DataProvider.tagsUri, AppDatabase.tagColumns, "_id", "TagName = 'Rome'")),
                column(DataProvider.tagsToRecordsMapUri, AppDatabase.tagMapColumns, "TagId", "RecordId = " + id, null));
        assertEquals("-155", wallet(1));
        assertEquals("155", value(DataProvider.paymentsUri, AppDatabase.paymentColumns, "PaymentsAmount", "Payments._id = " + payment));
        assertEquals("5", value(DataProvider.discountsUri, AppDatabase.discountColumns, "DiscountTotalSaved", "Discounts._id = " + discount));
        assertEquals(Arrays.asList("155 $"), rows(recordsList(main), R.id.cat_name));
    }

    // J07 and J09, rates: a transfer from the dollar wallet to a euro wallet converts the amount at
    // the euro rate (0.9 per dollar): 100 $ out of Cash, 90 € into the euro wallet; its delete
    // reverses both.
    @Test
    public void aTransferBetweenWalletsInTwoCurrenciesMovesBothBalances() {
        Screens.addCurrency(978, "EUR", "€", "0.9");
        int euros = addWallet("Euros", 978);
        MainActivity main = start();
        RecordCard card = newRecord(main, R.id.records_menu_item_transfer);
        assertEquals("New transfer", card.getSupportActionBar().getTitle().toString());
        Spinner to = card.pairedWalletSpinner;
        assertEquals(View.VISIBLE, to.getVisibility());
        assertEquals(1, to.getAdapter().getCount());
        assertEquals("Euros", ((SelectionState) to.getSelectedItem()).name);

        press(card, 1, 0, 0);
        assertEquals("90", ((TextView) card.findViewById(R.id.targetCurrencyAmount)).getText().toString());
        save(card);
        returnResult(main, card);
        int id = Integer.parseInt(records("_id").get(0));
        assertEquals("100", record(id, "Amount"));
        assertEquals(Integer.toString(euros), record(id, "PairedWalletID"));
        assertEquals(Arrays.asList("90"), column(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns,
                "PurchaseItemAmountInWalletCurrency", "RecordID = " + id, null));
        assertEquals("-100", wallet(1));
        assertEquals("90", wallet(euros));

        // Deleted from its card, the transfer gives both wallets their amounts back.
        card = openRow(main, 0);
        assertEquals("Edit transfer", card.getSupportActionBar().getTitle().toString());
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_deleteRecord));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, records("_id").size());
        assertEquals("0", wallet(1));
        assertEquals("0", wallet(euros));
    }

    // J07, rates: an expense from the dollar wallet written in euros takes the euro rate; a new
    // rate typed in the calculator changes the dollar amount and is stored for the euro. Opened
    // again, a change of the rate alone is a change to save.
    @Test
    public void anExpenseInAnotherCurrencyTakesItsRateAndARateChangeIsSaved() {
        Screens.addCurrency(978, "EUR", "€", "0.9");
        MainActivity main = start();
        RecordCard card = newRecord(main, R.id.records_menu_item_expense);
        Screens.choose(card.currencySpinner, "EUR");
        press(card, 9, 0);
        assertEquals("100", ((TextView) card.findViewById(R.id.targetCurrencyAmount)).getText().toString());
        card.findViewById(R.id.baseCurrencyRate).performClick();
        calculate(card, "0.8");
        assertEquals("112.50", ((TextView) card.findViewById(R.id.targetCurrencyAmount)).getText().toString());
        items(card).getChildAt(0).findViewById(R.id.category_name).performClick();
        pickCategory(card, 1);
        save(card);
        returnResult(main, card);
        int id = Integer.parseInt(records("_id").get(0));
        assertEquals("90", record(id, "Amount"));
        assertEquals("978", record(id, "CurrencyID"));
        assertEquals("-112.5", wallet(1));
        assertEquals("0.8", value(DataProvider.currenciesUri, AppDatabase.currencyColumns, "CurrRate", "Currencies._id = 978"));

        card = openRow(main, 0);
        card.findViewById(R.id.baseCurrencyRate).performClick();
        calculate(card, "0.75");
        save(card);
        assertFalse(ShadowToast.showedToast(card.getString(R.string.no_changes_to_be_saved_message)));
        returnResult(main, card);
        assertEquals("-120", wallet(1));
        assertEquals("0.75", value(DataProvider.currenciesUri, AppDatabase.currencyColumns, "CurrRate", "Currencies._id = 978"));
    }

    private static RecyclerView items(RecordCard card) {
        return card.findViewById(R.id.rec_items_recycler);
    }

    // J07, income: the amount from the calculator, the income title, the amount added to the
    // wallet.
    @Test
    public void anIncomeTakesItsAmountFromTheCalculator() {
        MainActivity main = start();
        RecordCard card = newRecord(main, R.id.records_menu_item_income);
        assertEquals("New income", card.getSupportActionBar().getTitle().toString());
        card.findViewById(R.id.btn_calc).performClick();
        calculate(card, "1200+34.5");
        assertEquals("1,234.50", card.amountText.getText().toString());
        items(card).getChildAt(0).findViewById(R.id.category_name).performClick();
        pickCategory(card, Integer.parseInt(column(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns,
                "_id", "Categories1.Direction = '+'", "Categories1._id").get(0)));
        save(card);
        assertEquals(Arrays.asList("+"), records("RecordDirection"));
        assertEquals("1234.5", wallet(1));
    }

    // J07, refusals: a zero amount in another currency, a zero item among several, an item with
    // no category and a discount card with no amount are each refused with a message, and nothing
    // is written.
    @Test
    public void incompleteRecordsAreRefused() {
        Screens.addCurrency(978, "EUR", "€", "0.9");
        int discount = Screens.addDiscount("Club card", "-", "0");
        MainActivity main = start();
        RecordCard card = newRecord(main, R.id.records_menu_item_expense);
        save(card);
        assertEquals(card.getString(R.string.error_empty_category), Screens.lastMessage());

        items(card).getChildAt(0).findViewById(R.id.category_name).performClick();
        pickCategory(card, 1);
        card.categoryIcon.performClick();
        idle();
        items(card).getChildAt(0).findViewById(R.id.category_name).performClick();
        pickCategory(card, 1);
        save(card);
        assertEquals(card.getString(R.string.error_empty_expense_or_revenue_item), Screens.lastMessage());
        items(card).getChildAt(0).findViewById(R.id.delete_record_item).performClick();
        idle();

        card.notesLabel.performClick();
        card.discountLabel.performClick();
        card.discountNameText.performClick();
        ShadowActivity.IntentForResult discounts = shadowOf(card).getNextStartedActivityForResult();
        shadowOf(card).receiveResult(discounts.intent, Activity.RESULT_OK, new Intent().putExtra("discount_id", discount));
        idle();
        save(card);
        assertEquals(card.getString(R.string.discount_card_have_to_set_amount), Screens.lastMessage());

        Screens.choose(card.currencySpinner, "EUR");
        save(card);
        assertEquals(card.getString(R.string.currency_picker_error_amount_is_zero), Screens.lastMessage());
        assertFalse(card.isFinishing());
        assertEquals(0, records("_id").size());
        assertEquals("0", wallet(1));
    }

    // J08: a record opened from the list and saved unchanged says so and writes nothing; a new
    // amount replaces the old one in the wallet; "save as copy" adds a second record.
    @Test
    public void aRecordIsEditedOrSavedAsACopyAndUnchangedInputSaysSo() {
        int lunch = addRecord("-", "50", 1, "lunch", LocalDate.of(2024, 5, 2), 12, false);
        MainActivity main = start();

        RecordCard card = openRow(main, 0);
        assertEquals("Edit expense", card.getSupportActionBar().getTitle().toString());
        save(card);
        assertEquals(card.getString(R.string.no_changes_to_be_saved_message), ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
        assertEquals("-50", wallet(1));

        card = openRow(main, 0);
        card.amountText.performClick();
        press(card, 200, 8, 0);
        save(card);
        returnResult(main, card);
        assertEquals(Arrays.asList(Integer.toString(lunch)), records("_id"));
        assertEquals("80", record(lunch, "Amount"));
        assertEquals(Arrays.asList("80"), column(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns,
                "PurchaseItemAmount", "RecordID = " + lunch, null));
        assertEquals("-80", wallet(1));
        assertEquals(Arrays.asList("80 $"), rows(recordsList(main), R.id.cat_name));

        card = openRow(main, 0);
        card.notesField.setText("lunch again");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_saveAsCopy));
        assertTrue(card.isFinishing());
        Intent copyIntent = shadowOf(card).getNextStartedActivity();
        RecordCard copy = Robolectric.buildActivity(RecordCard.class, copyIntent).setup().get();
        idle();
        assertEquals("Copy expense", copy.getSupportActionBar().getTitle().toString());
        save(copy);
        // The copy was started with FLAG_ACTIVITY_FORWARD_RESULT: its result reaches the main
        // screen under the request code of the card it replaced.
        assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, copyIntent.getFlags());
        main.onActivityResult(2200, shadowOf(copy).getResultCode(), shadowOf(copy).getResultIntent());
        idle();
        assertEquals(Arrays.asList("lunch", "lunch again"), records("Notes"));
        assertEquals(Arrays.asList("80", "80"), records("Amount"));
        assertEquals("-160", wallet(1));
        assertEquals(2, recordsList(main).getAdapter().getItemCount());
    }

    // J09: a record deleted through the list's action mode, another through its card: their rows,
    // items and tag links go, the wallet gets the amounts back, the payment and the discount
    // card lose what the record had put on them.
    @Test
    public void recordsAreDeletedFromTheListAndFromTheCardAndTheirTotalsReversed() {
        int payment = Screens.addPayment("Phone plan", "-", "monthly", 0, 0, false);
        int discount = Screens.addDiscount("Club card", "-", "0");
        int phone = addRecord("-", "30", 1, "phone", LocalDate.of(2024, 5, 1), 9, false);
        Screens.update(DataProvider.recordsUri, phone, "PaymentID", payment, "PaymentAmount", 30, "DiscountID", discount, "DiscountAmount", 3);
        Screens.update(DataProvider.paymentsUri, payment, "PaymentsAmount", 30);
        Screens.update(DataProvider.discountsUri, discount, "DiscountTotalSaved", 3);
        Screens.addTag("Bills", phone);
        int book = addRecord("-", "12", 1, "book", LocalDate.of(2024, 5, 2), 9, false);
        MainActivity main = start();
        assertEquals("-42", wallet(1));

        // The phone record, second in the list: long press, delete, yes.
        RecordsFragment fragment = main.getListFragment();
        recordsList(main).getChildAt(1).findViewById(R.id.recordItemLayout).performLongClick();
        idle();
        assertTrue(fragment.actionMode != null);
        fragment.actionModeCallback.onActionItemClicked(fragment.actionMode, fragment.actionMode.getMenu().findItem(R.id.menuDelete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(Integer.toString(book)), records("_id"));
        assertEquals(0, column(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns, "_id", "RecordID = " + phone, null).size());
        assertEquals(0, column(DataProvider.tagsToRecordsMapUri, AppDatabase.tagMapColumns, "TagId", "RecordId = " + phone, null).size());
        assertEquals("-12", wallet(1));
        assertEquals("0", value(DataProvider.paymentsUri, AppDatabase.paymentColumns, "PaymentsAmount", "Payments._id = " + payment));
        assertEquals("0", value(DataProvider.discountsUri, AppDatabase.discountColumns, "DiscountTotalSaved", "Discounts._id = " + discount));
        assertNull(fragment.actionMode);
        assertEquals(1, recordsList(main).getAdapter().getItemCount());

        // The book record: open it, delete, yes.
        RecordCard card = openRow(main, 0);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_deleteRecord));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(card.isFinishing());
        returnResult(main, card);
        assertEquals(0, records("_id").size());
        assertEquals("0", wallet(1));
        assertEquals(0, recordsList(main).getAdapter().getItemCount());
    }
}
