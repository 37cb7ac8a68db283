package app.payments;

import android.content.DialogInterface;
import android.database.Cursor;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;

import helpers.CategoryNames;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The confirming buttons of PaymentsCard's dialogs; kind picks the action. 0 makes the rate of
 * the payment's latest record in its currency (the record's amount over its dollar amount) the
 * currency's rate, saved with the payment; 1 saves the payment while it stays open (no
 * auto-closing); 2 closes the payment and saves it; 3 reverts it: the paid amount goes back to
 * zero, a closed payment is reopened, and it is saved.
 */
public final class PaymentDialogListener implements DialogInterface.OnClickListener {
    public final PaymentsCard card;
    public final int kind;

    public PaymentDialogListener(PaymentsCard card, int kind) {
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PaymentsCard card = this.card;
        switch (this.kind) {
            case 0: {
                Cursor cursor = card.getContentResolver().query(DataProvider.purchaseItemsInRecordsUri,
                        new String[]{"Records.Amount AS Amount", "SUM(PurchaseItems.PurchaseItemAmountInDollars) AS Dollars"},
                        "Records.PaymentID = ? AND Records.CurrencyID = ?) GROUP BY (Records._id",
                        new String[]{String.valueOf(card.payment.id), String.valueOf(card.payment.currencyId)},
                        "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC");
                if (cursor.moveToFirst()) {
                    BigDecimal dollars = CategoryNames.readDecimal(cursor, "Dollars");
                    if (dollars.compareTo(BigDecimal.ZERO) != 0) {
                        card.currencyHelper.rate = CategoryNames.readDecimal(cursor, "Amount").divide(dollars, 7, RoundingMode.DOWN);
                        card.reminderText.setText(AppUtils.stripTrailingZeros(AppUtils.formatAmount(card.currencyHelper.rate, 7, true)));
                    }
                }
                cursor.close();
                return;
            }
            case 1:
                card.savePayment();
                return;
            case 2:
                card.toggleClosed();
                card.savePayment();
                return;
            default:
                card.payment.amount = BigDecimal.ZERO;
                if (card.payment.closed) {
                    card.toggleClosed();
                }
                card.savePayment();
                return;
        }
    }
}
