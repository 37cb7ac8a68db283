/*
 * Holds one payment's fields in memory, exposes its name, id and icon through ActionEvent, and
 * reads and writes the payments content provider. load() finds the row whose _id equals the id
 * field and copies its columns into the fields. addAmount() reads the stored amount again, adds a
 * delta and writes the sum back. Both methods select on the id field, so id must be set before
 * either is called; the one-argument constructor leaves it at 0. Each content resolver call goes
 * through the context given at construction.
 */
package app.payments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import helpers.CategoryNames;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;

import database.AppDatabase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public final class CardActionListener implements Serializable, ActionEvent {
    public int linkedId;
    // The currency's minor units, as the payments list reads them with the row.
    public int pendingCount;
    public int currencyId;
    public byte[] iconBlob;
    /**
     * load() reads the same blob column a second time into this field; setIconBlob changes only
     * iconBlob, so this keeps the value that was loaded.
     */
    public byte[] iconBlobCopy;
    public int id;
    /**
     * Both dates are plain ints taken from the row; the payment card sets endDate to 0 for an
     * endless payment.
     */
    public int startDate;
    public int endDate;
    public boolean reminderOn;
    public boolean closed;
    public final Context context;
    public String name = "";
    public BigDecimal rate = BigDecimal.ZERO;
    public BigDecimal singlePayment = BigDecimal.ZERO;
    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal targetAmount = BigDecimal.ZERO;
    /**
     * Matched against the frequency strings in the card's schedule dialog, such as monthly or
     * continuous.
     */
    public String frequency = "monthly";
    public String icon = "select_icon";
    public String direction = "-";
    /**
     * Stays -1 until load() reads PaymentsPosition.
     */
    public int position = -1;
    public String note = "";

    public CardActionListener(Context context, int id) {
        this.context = context;
        this.id = id;
    }

    public CardActionListener(Context context) {
        this.context = context;
    }

    @Override // app.gallery.ActionEvent
    public final void setIconBlob(byte[] blob) {
        this.iconBlob = blob;
    }

    @Override // app.gallery.ActionEvent
    public final byte[] getIconBlob() {
        return this.iconBlob;
    }

    @Override // app.gallery.ActionEvent
    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void load() {
        // The selection is built by concatenating the int id. The loop keeps the values of the
        // last matching row, and if no row matches, every field keeps its previous value.
        Cursor query = this.context.getContentResolver().query(DataProvider.paymentsUri, AppDatabase.paymentColumns, "Payments._id = " + this.id, null, null);
        while (query.moveToNext()) {
            this.id = query.getInt(query.getColumnIndex("_id"));
            this.name = query.getString(query.getColumnIndex("PaymentsName"));
            this.direction = query.getString(query.getColumnIndex("PaymentsDirection"));
            // Money columns are read as doubles and wrapped with BigDecimal.valueOf, which goes
            // through the double's shortest string form, so 0.1 stays 0.1.
            this.singlePayment = BigDecimal.valueOf(query.getDouble(query.getColumnIndex("PaymentsSinglePayment")));
            this.amount = BigDecimal.valueOf(query.getDouble(query.getColumnIndex("PaymentsAmount")));
            this.startDate = query.getInt(query.getColumnIndex("PaymentsStartDate"));
            this.endDate = query.getInt(query.getColumnIndex("PaymentsEndDate"));
            this.frequency = query.getString(query.getColumnIndex("PaymentsFrequency"));
            this.rate = BigDecimal.valueOf(query.getDouble(query.getColumnIndex("CurrRate")));
            this.currencyId = query.getInt(query.getColumnIndex("PaymentsCurrencyID"));
            this.targetAmount = BigDecimal.valueOf(query.getDouble(query.getColumnIndex("PaymentsTargetAmount")));
            this.note = query.getString(query.getColumnIndex("PaymentsNote"));
            this.icon = query.getString(query.getColumnIndex("PaymentsIcon"));
            this.iconBlob = query.getBlob(query.getColumnIndex("PaymentsIconBlob"));
            this.iconBlobCopy = query.getBlob(query.getColumnIndex("PaymentsIconBlob"));
            this.position = query.getInt(query.getColumnIndex("PaymentsPosition"));
            // Stored flags are ints: any positive value counts as true, and 0 or a negative value
            // counts as false.
            int reminder = query.getInt(query.getColumnIndex("PaymentsReminderIsOn"));
            DecimalFormat amountFormat = AppUtils.decimalFormat;
            boolean isClosed = false;
            this.reminderOn = reminder > 0;
            if (query.getInt(query.getColumnIndex("PaymentsIsClosed")) > 0) {
                isClosed = true;
            }
            this.closed = isClosed;
        }
        query.close();
    }

    public final void addAmount(BigDecimal delta) {
        Context context = this.context;
        Cursor query = context.getContentResolver().query(DataProvider.paymentsUri, AppDatabase.paymentColumns, "Payments._id = " + this.id, null, null);
        while (query.moveToNext()) {
            // The stored amount is rounded half-up to 7 places before the delta is added, and the
            // sum takes the larger scale. For example, stored 10.5 plus 2.25 gives 12.7500000.
            this.amount = delta.add(CategoryNames.readDecimal(query, "PaymentsAmount").setScale(7, RoundingMode.HALF_UP));
        }
        query.close();
        ContentValues contentValues = new ContentValues();
        // The sum is stored as a double. If the query matched no row, amount keeps its old value,
        // and that old value is what gets written.
        contentValues.put("PaymentsAmount", Double.valueOf(this.amount.doubleValue()));
        // The update matches on _id without the Payments. prefix that the query uses.
        context.getContentResolver().update(DataProvider.paymentsUri, contentValues, "_id = " + this.id, null);
    }

    @Override // app.gallery.ActionEvent
    public final String getIcon() {
        return this.icon;
    }

    @Override // app.gallery.ActionEvent
    public final int getId() {
        return this.id;
    }

    @Override // app.gallery.ActionEvent
    public final String getName() {
        return this.name;
    }
}
