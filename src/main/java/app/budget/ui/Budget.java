/*
 * Holds one budget record in memory and moves it between the content provider and the screens that
 * edit or list it. A new instance starts with placeholder values: position -1, the "select_icon"
 * name, an empty icon blob and zero amounts. loadFromDatabase then fills it from the row whose _id
 * equals budgetId, so budgetId must be set first. toContentValues turns it back into columns for
 * an insert or update, and formatPercent reports amount against targetAmount.
 */
package app.budget.ui;

import android.content.ContentValues;
import android.database.Cursor;

import app.ui.currency.Currency;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.budgets.BudgetsActivity;

import database.AppDatabase;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Budget implements Serializable, ActionEvent {

    /**
     * -1 means no stored position yet; toContentValues turns it into 0.
     */
    public int position;
    public int budgetId;
    public String name;
    /**
     * Transient, so it is null after deserialization and must be set again before loadFromDatabase
     * or DeleteBudgetAction use it.
     */
    public transient AppCompatActivity activity;
    public int filterId;
    public String icon;
    /**
     * An empty array means no custom image, so toContentValues stores the icon name instead.
     */
    public byte[] iconBlob;
    /**
     * Only loadFromDatabase sets this to true, when the row holds a blob.
     */
    public boolean hasBlobIcon;
    /**
     * loadFromDatabase does not read this, so it stays zero unless the caller sets it.
     */
    public BigDecimal amount;
    public BigDecimal targetAmount;
    public String note;
    public Currency currency;

    public Budget(BudgetsActivity activity) {
        this.activity = activity;
        position = -1;
        name = "";
        icon = "select_icon";
        iconBlob = new byte[0];
        amount = targetAmount = BigDecimal.ZERO;
        note = "";
        currency = new Currency();
    }

    //Get budget from database
    public void loadFromDatabase() {
        Cursor cursor = activity.getContentResolver().query(DataProvider.budgetsUri, AppDatabase.budgetColumns, "_id = " + budgetId, null, null);
        assert cursor != null;

        // If no row matches, every field keeps its earlier value.
        while (cursor.moveToNext()) {
            // Builds a Currency tied to the activity and loads it by the id stored on the row.
            currency = new Currency(activity);
            currency.currencyId = cursor.getInt(cursor.getColumnIndexOrThrow("BudgetCurrencyId"));
            currency.loadById(currency.currencyId);
            name = cursor.getString(cursor.getColumnIndexOrThrow("BudgetName"));
            filterId = cursor.getInt(cursor.getColumnIndexOrThrow("BudgetFilterId"));
            // The column is read as a double; BigDecimal.valueOf uses its shortest decimal form,
            // so 12.5 becomes 12.5.
            targetAmount = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("BudgetTargetAmount")));
            note = cursor.getString(cursor.getColumnIndexOrThrow("BudgetNote"));
            position = cursor.getInt(cursor.getColumnIndexOrThrow("BudgetPosition"));

            // A null blob leaves iconBlob and hasBlobIcon as they were.
            if (cursor.getBlob(cursor.getColumnIndexOrThrow("BudgetIconBlob")) != null) {
                iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("BudgetIconBlob"));
                hasBlobIcon = true;
            }

            // A null icon name keeps "select_icon" or the earlier value.
            if (cursor.getString(cursor.getColumnIndexOrThrow("BudgetIcon")) != null) {
                icon = cursor.getString(cursor.getColumnIndexOrThrow("BudgetIcon"));
            }
        }
        cursor.close();
    }

    //Convert budget to ContentValues for inserting into database
    public ContentValues toContentValues(){
        ContentValues values = new ContentValues();

        values.put("BudgetName", name);
        values.put("BudgetCurrencyId", currency.currencyId);
        values.put("BudgetFilterId", filterId);
        // toPlainString avoids exponent notation, so 1E+3 is stored as "1000".
        values.put("BudgetTargetAmount", targetAmount.toPlainString());
        values.put("BudgetNote", note);

        // The position is written only for a new budget; otherwise the key is left out, so an
        // update keeps the stored position. The field also becomes 0, so a second call does not
        // write it again.
        if (position == - 1) {
            position = 0;
            values.put("BudgetPosition", 0);
        }

        // Exactly one of the two icon columns gets a value and the other is set to null.
        if (iconBlob.length == 0) {
            values.put("BudgetIcon", icon);
            values.putNull("BudgetIconBlob");
        } else {
            values.putNull("BudgetIcon");
            values.put("BudgetIconBlob", iconBlob);
        }
        return values;
    }

    //Return the amount as a percentage of the target amount
    public String formatPercent() {
        // With a zero target, any positive amount shows "∞%" and a zero or negative amount shows
        // "0%".
        if (targetAmount.compareTo(BigDecimal.ZERO) == 0)
            return amount.compareTo(BigDecimal.ZERO) > 0 ? "∞%" : "0%";
        // Truncates to 7 decimals before formatting. For example, amount 50 and target 200 gives
        // 5000 / 200 = 25.0000000, and amount 1 and target 3 gives 33.3333333.
        return AppUtils.formatAmount(new BigDecimal("100").multiply(amount).divide(targetAmount, 7, RoundingMode.DOWN), 2, true) + "%";
    }

    @Override
    public int getId() {
        return budgetId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void setIconBlob(byte[] iconBlob) {
        // Null becomes an empty array, so the length checks in toContentValues and
        // DeleteBudgetAction never see null.
        this.iconBlob = iconBlob == null ? new byte[0] : iconBlob;
    }

    @Override
    public byte[] getIconBlob() {
        return iconBlob;
    }
}
