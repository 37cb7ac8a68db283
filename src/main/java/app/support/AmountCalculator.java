package app.support;

import android.database.Cursor;

import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ThisApp;

import helpers.CategoryNames;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Sums the purchase items of the records that match a selection (a where clause over the records
 * joined with their purchase items) in one currency: the stored dollar amounts times the
 * currency's rate, rounded to its minor units. No match gives zero. The selection's ? take the
 * values of selectionArgs.
 */
public final class AmountCalculator {
    public final String selection;
    public final String[] selectionArgs;
    public final Currency currency;

    public AmountCalculator(String selection, Currency currency) {
        this(selection, null, currency);
    }

    public AmountCalculator(String selection, String[] selectionArgs, Currency currency) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.currency = currency;
    }

    public BigDecimal calculate() {
        BigDecimal total = BigDecimal.ZERO;
        Cursor cursor = ThisApp.instance.getContentResolver().query(DataProvider.purchaseItemsInRecordsUri,
                new String[]{"SUM(PurchaseItems.PurchaseItemAmountInDollars) AS Total"}, this.selection, this.selectionArgs, null);
        if (cursor.moveToFirst()) {
            total = CategoryNames.readDecimal(cursor, "Total");
        }
        cursor.close();
        return total.multiply(this.currency.rate).setScale(this.currency.minorUnits, RoundingMode.HALF_UP);
    }
}
