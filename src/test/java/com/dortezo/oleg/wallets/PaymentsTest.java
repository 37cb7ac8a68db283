/*
 * Exercises the planned payments screens under Robolectric: PaymentsActivity lists the payments
 * and PaymentsCard edits one, and RecordCard picks one through the list. Payments are seeded with
 * Screens.addPayment, or entered through the card, and linked to expense records by recordOn. The
 * stored columns are read back in PaymentsPosition order through payments(), which, as the
 * expected strings show, joins a row's values with spaces and separates rows with "; ". A card is
 * opened from the list with openStartedPlain, and after it finishes backToList pauses and resumes
 * the list's controller so that the list reloads. WorkManager is started along with Picasso before
 * every test, and the database is closed after every test.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.calculate;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.openStartedPlain;
import static com.dortezo.oleg.wallets.Screens.row;
import static com.dortezo.oleg.wallets.Screens.rowText;
import static com.dortezo.oleg.wallets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Payments.PaymentsActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.Records.RecordCard;

import database.AppDatabase;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

// J17: planned payments. A payment has a single payment, a paid amount and a target, a
// periodicity with start and end dates; it closes when the paid amount reaches the target.
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    @Before
    public void setUp() {
        Screens.startPicasso();
        Screens.startWorkManager();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeDatabase();
    }

    /**
     * Returns the controller rather than the activity, so tests can pause and resume the list.
     */
    private static ActivityController<PaymentsActivity> openFromSidePanel() {
        return Screens.fromSidePanel(R.id.nav_payments, PaymentsActivity.class);
    }

    // The user picks a day in the date dialog the card opened.
    private static void pickDate(DatePickerDialog dialog, int year, int month, int day) {
        // Months are zero-based as in DatePicker: 0 is January and 6 is July.
        dialog.updateDate(year, month, day);
        // The positive button delivers the date to the card's listener, and idle lets the card
        // show it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * which is one of the DialogInterface.BUTTON_* constants, applied to the latest androidx
     * AlertDialog.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    // The card goes and the list comes back to the front, reloading its rows.
    private static void backToList(ActivityController<PaymentsActivity> list) {
        list.pause().resume();
        idle();
    }

    private static String payments(String... columns) {
        // Reads the given columns of every payment in PaymentsPosition order.
        return Screens.stored(DataProvider.paymentsUri, AppDatabase.paymentColumns, "PaymentsPosition", columns);
    }

    @Test
    public void addEditCloseReopenAndReorderPayments() throws Exception {
        ActivityController<PaymentsActivity> controller = openFromSidePanel();
        PaymentsActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.card_list);
        assertEquals("No payments yet", text(list.findViewById(R.id.empty_list_text)));

        // Add: 500 a quarter towards 1500, from 31 January 2027 to 31 July 2027. An endless
        // payment may start in the future.
        shadowOf(list).clickMenuItem(R.id.action_add_row);
        PaymentsCard card = openStartedPlain(list, PaymentsCard.class);
        ((EditText) card.findViewById(R.id.nameEditCard)).setText("Rent");
        card.findViewById(R.id.singlePaymentText).performClick();
        // Tapping the field first makes the calculator's value go into that field.
        calculate(card, "500");
        card.findViewById(R.id.targetAmountText).performClick();
        calculate(card, "1500");
        // Nothing has been paid yet, so the remaining amount equals the 1500 target.
        assertEquals("1,500 $", text(card.findViewById(R.id.RemainingText)));
        ((Spinner) card.findViewById(R.id.periodicitySwitch)).setSelection(5);
        idle();
        // The clear button stays hidden while the end date is empty.
        assertEquals(View.GONE, card.findViewById(R.id.clearEndDateButton).getVisibility());
        card.findViewById(R.id.startDateText).performClick();
        pickDate(card.startDatePicker, 2027, 0, 31);
        assertEquals("January 31, 2027", text(card.findViewById(R.id.startDateText)));
        card.findViewById(R.id.endDateText).performClick();
        pickDate(card.endDatePicker, 2027, 6, 31);
        assertEquals("July 31, 2027", text(card.findViewById(R.id.endDateText)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.clearEndDateButton).getVisibility());
        shadowOf(card).clickMenuItem(R.id.done);
        backToList(controller);

        // Dates are stored as year × 1000 + day of year: 31 January 2027 is 2027031, and 31 July
        // is 2027212 (31+28+31+30+31+30+31 = 212).
        assertEquals("Rent - 500 1500 0 quarterly 2027031 2027212 0", payments("PaymentsName", "PaymentsDirection", "PaymentsSinglePayment",
                "PaymentsTargetAmount", "PaymentsAmount", "PaymentsFrequency", "PaymentsStartDate", "PaymentsEndDate", "PaymentsIsClosed"));
        assertEquals("Rent", rowText(rows, 0, R.id.name_in_list));

        // Edit: paying 1500 reaches the target, and saving with OK closes the payment.
        row(rows, 0).performClick();
        card = openStartedPlain(list, PaymentsCard.class);
        assertEquals("Editing \"Rent\"", card.getSupportActionBar().getTitle().toString());
        assertEquals("July 31, 2027", text(card.findViewById(R.id.endDateText)));
        card.findViewById(R.id.amountText).performClick();
        calculate(card, "1500");
        // Paying 1500 against the 1500 target leaves 0, which is 100% of the target.
        assertEquals("0 $", text(card.findViewById(R.id.RemainingText)));
        assertEquals("100%", text(card.findViewById(R.id.progressText)));
        shadowOf(card).clickMenuItem(R.id.done);
        // Confirming the dialog is what closes the payment when it is saved.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        backToList(controller);
        assertEquals("1500 1", payments("PaymentsAmount", "PaymentsIsClosed"));
        assertEquals("Rent (Closed)", rowText(rows, 0, R.id.name_in_list));

        // Reopen: the paid amount goes back to zero and the payment is open again.
        row(rows, 0).performClick();
        card = openStartedPlain(list, PaymentsCard.class);
        shadowOf(card).clickMenuItem(R.id.revertPayment);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        backToList(controller);
        // Reopening resets the paid amount and the closed flag but keeps the start date.
        assertEquals("0 0 2027031", payments("PaymentsAmount", "PaymentsIsClosed", "PaymentsStartDate"));
        assertEquals("Rent", rowText(rows, 0, R.id.name_in_list));

        // A second payment goes to the top; dragging it down puts it under the first.
        shadowOf(list).clickMenuItem(R.id.action_add_row);
        card = openStartedPlain(list, PaymentsCard.class);
        ((EditText) card.findViewById(R.id.nameEditCard)).setText("Gym");
        shadowOf(card).clickMenuItem(R.id.done);
        backToList(controller);
        assertEquals("Gym", rowText(rows, 0, R.id.name_in_list));
        // Dragging row 0 to position 1 rewrites the stored positions, so the stored order becomes
        // Rent; Gym.
        Screens.drag(rows, 0, 1);
        assertEquals("Rent; Gym", payments("PaymentsName"));
    }

    /**
     * Adds a 500 expense on the given day of the year and links it to the payment with a
     * PaymentAmount of 500.
     */
    private static int recordOn(int paymentId, int year, int dayOfYear) {
        int id = Screens.addRecord("-", "500", 1, "", LocalDate.ofYearDay(year, dayOfYear), 9, false);
        Screens.update(DataProvider.recordsUri, id, "PaymentID", paymentId, "PaymentAmount", 500);
        return id;
    }

    // The schedule lists the due dates from the start to the end, earliest first; a month step
    // from the 31st falls on each month's last day. The paid records fill the dates in order, and
    // a record beyond the last date gets a row of its own.
    @Test
    public void scheduleAgainstPaidRecords() {
        // Monthly from 2027031 (January 31) to 2027090 (March 31, day 31+28+31 = 90).
        int rent = Screens.addPayment("Rent", "-", "monthly", 2027031, 2027090, false);
        // Day 33 is February 2, day 62 is March 3, day 95 is April 5 and day 120 is April 30.
        recordOn(rent, 2027, 33);
        recordOn(rent, 2027, 62);
        recordOn(rent, 2027, 95);
        recordOn(rent, 2027, 120);
        PaymentsActivity list = openFromSidePanel().get();
        row(list.findViewById(R.id.card_list), 0).performClick();
        PaymentsCard card = openStartedPlain(list, PaymentsCard.class);
        card.findViewById(R.id.clearEndDateButton).performClick();
        idle();
        // After the click above, the schedule is read from the list in the latest dialog.
        RecyclerView schedule = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Four rows: the three due dates from January 31 to March 31, plus the April 30 record,
        // which falls after the end date.
        assertEquals(4, schedule.getAdapter().getItemCount());
        String[][] expected = {
                {"Jan 31, 2027", "Feb 2, 2027", "500"},
                {"Feb 28, 2027", "Mar 3, 2027", "500"},
                {"Mar 31, 2027", "Apr 5, 2027", "500"},
                {"", "Apr 30, 2027", "500"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], rowText(schedule, i, R.id.schedule_scheduled_date));
            assertEquals(expected[i][1], rowText(schedule, i, R.id.schedule_record_date));
            assertEquals(expected[i][2], rowText(schedule, i, R.id.schedule_amount).trim());
        }
    }

    // A payment that records use can't be deleted; an unused one can.
    @Test
    public void deleteIsRefusedWhileRecordsUseThePayment() {
        // An end date of 0 leaves the payment without an end; false as the last argument keeps it
        // open, as Old loan shows in the last test.
        int used = Screens.addPayment("Rent", "-", "monthly", 2027031, 0, false);
        Screens.addPayment("Gym", "-", "monthly", 2027031, 0, false);
        recordOn(used, 2027, 33);
        ActivityController<PaymentsActivity> controller = openFromSidePanel();
        PaymentsActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.card_list);
        assertEquals("Rent", rowText(rows, 0, R.id.name_in_list));

        row(rows, 0).performClick();
        PaymentsCard card = openStartedPlain(list, PaymentsCard.class);
        shadowOf(card).clickMenuItem(R.id.deletePayment);
        idle();
        // The refusal shows cannotDeletePayment, and the card stays open.
        assertEquals(card.getString(R.string.cannotDeletePayment), Screens.lastMessage());
        assertFalse(card.isFinishing());

        row(rows, 1).performClick();
        card = openStartedPlain(list, PaymentsCard.class);
        shadowOf(card).clickMenuItem(R.id.deletePayment);
        // Gym has no records, so deleting it finishes the card at once, with no refusal.
        assertTrue(card.isFinishing());
        backToList(controller);
        // Only the payment used by a record is left in the table.
        assertEquals(Integer.toString(used), payments("_id"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    // RecordCard's payment row opens the list for selection with the record's direction: only
    // the open payments of that direction are offered, and the tapped one goes back to the card.
    @Test
    public void pickAPaymentForARecord() {
        Screens.addPayment("Salary", "+", "monthly", 2027031, 0, false);
        Screens.addPayment("Old loan", "-", "monthly", 2027031, 0, true);
        int rent = Screens.addPayment("Rent", "-", "monthly", 2027031, 0, false);
        // The card is opened from the main screen's expense menu item, so the record's direction
        // is '-'.
        RecordCard card = Screens.newRecord(Screens.start(), R.id.records_menu_item_expense);
        card.paymentLabel.performClick();
        // Tapping the label first, then the name, is what starts the payments list.
        card.paymentNameText.performClick();

        PaymentsActivity list = Screens.openStarted(card, PaymentsActivity.class);
        RecyclerView rows = list.findViewById(R.id.card_list);
        // Salary is dropped for its '+' direction and Old loan because it is closed, which leaves
        // only Rent.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Rent", rowText(rows, 0, R.id.name_in_list));
        // In selection mode the add item is absent from the menu altogether, not just hidden.
        assertEquals(null, shadowOf(list).getOptionsMenu().findItem(R.id.action_add_row));
        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        // The chosen payment goes back under "payment_id"; 0 is the fallback when the extra is
        // missing.
        assertEquals(rent, shadowOf(list).getResultIntent().getIntExtra("payment_id", 0));
        // Returns the list's result to the card, which then shows the name and stores the payment
        // id.
        Screens.returnResult(card, list);
        assertEquals("Rent", card.paymentNameText.getText().toString());
        assertEquals(rent, card.tempRecord.paymentId);
    }
}
