/*
 * Holds one wallet row from the wallets content provider, with its balance, limit, currency
 * details, icon and flags, and loads or updates it through the ContentResolver. loadWalletsByQuery
 * builds a fresh instance for each matching row. reloadCurrentWallet, loadBaseWallet and
 * readWalletFromCursor overwrite this instance's own fields instead. addToBalance re-reads the
 * stored balance, adds a delta and writes the sum back. Every query uses DataProvider.walletsUri
 * with AppDatabase.walletColumns, so each column name read here must be in that projection.
 */
package app.ui.wallets;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import helpers.CategoryNames;
import app.gallery.ActionEvent;
import app.gallery.AppUtils;
import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class SelectionState implements Serializable, ActionEvent {
    /**
     * Current balance; zero until a row is loaded from WalletAmount through
     * CategoryNames.readDecimal.
     */
    public BigDecimal amount;
    public final Context context;
    public BigDecimal currencyRate;
    public String currencySymbol;
    public Currency walletSettings;
    /**
     * Raw image bytes of a custom icon, or null; hasIcon records whether the last load found a
     * non-null blob.
     */
    public byte[] iconBlob = null;
    /**
     * Balance limit; zero until a row is loaded.
     */
    public BigDecimal maxAmount = BigDecimal.ZERO;
    public String name = "";
    public int walletId = 0;
    public int currencyId = 0;
    public String currencyCode;
    public boolean isBase = false;
    public boolean isObsolete = false;
    public boolean excludeFromTotal = false;
    public String icon = "select_icon";
    /**
     * Stays -1 until readWalletFromCursor reads WalletPosition; loadWalletsByQuery never sets it,
     * so list instances keep -1.
     */
    public int position = -1;
    /**
     * Only readWalletFromCursor fills the note; instances from loadWalletsByQuery keep the empty
     * string.
     */
    public String note = "";
    /**
     * Decimal places of the wallet's currency, used as the scale when loadWalletsByQuery truncates
     * maxAmount.
     */
    public int minorUnits = 0;
    public boolean hasIcon = false;

    @Override
    public final void setIconBlob(byte[] bArr) {
        this.iconBlob = bArr;
    }

    @Override
    public final byte[] getIconBlob() {
        return this.iconBlob;
    }

    @Override
    public final void setIcon(String str) {
        this.icon = str;
    }

    /**
     * Amount and rate start at zero rather than null, so arithmetic on a new instance does not
     * throw.
     */
    public SelectionState(Context context) {
        this.currencyRate = BigDecimal.ZERO;
        this.amount = BigDecimal.ZERO;
        this.context = context;
    }

    /**
     * Sets only the id, so reloadCurrentWallet can then fill in the rest from the row with that
     * id.
     */
    public SelectionState(Context context, int i4) {
        this.currencyRate = BigDecimal.ZERO;
        this.amount = BigDecimal.ZERO;
        this.context = context;
        this.walletId = i4;
    }

    /**
     * Runs str as the selection with no arguments, ordered by WalletPosition, and returns one new
     * instance per row; no matching rows gives an empty list. Unlike readWalletFromCursor, it
     * leaves note, position and walletSettings at their defaults.
     */
    public final ArrayList loadWalletsByQuery(String str) {
        ArrayList arrayList = new ArrayList();
        Cursor query = this.context.getContentResolver().query(DataProvider.walletsUri, AppDatabase.walletColumns, str, null, "WalletPosition");
        while (query.moveToNext()) {
            SelectionState selectionState = new SelectionState(this.context);
            selectionState.walletId = query.getInt(query.getColumnIndexOrThrow("_id"));
            selectionState.name = query.getString(query.getColumnIndexOrThrow("WalletName"));
            selectionState.amount = CategoryNames.readDecimal(query, "WalletAmount");
            selectionState.currencyId = query.getInt(query.getColumnIndexOrThrow("WalletCurrencyID"));
            selectionState.isBase = query.getInt(query.getColumnIndexOrThrow("WalletIsBase")) > 0;
            DecimalFormat decimalFormat = AppUtils.decimalFormat;
            selectionState.isObsolete = query.getInt(query.getColumnIndexOrThrow("WalletIsObsolete")) > 0;
            selectionState.excludeFromTotal = query.getInt(query.getColumnIndexOrThrow("WalletExcludeFromTotal")) > 0;
            selectionState.icon = query.getString(query.getColumnIndexOrThrow("WalletIcon"));
            query.getString(query.getColumnIndexOrThrow("WalletIcon"));
            selectionState.iconBlob = query.getBlob(query.getColumnIndexOrThrow("WalletIconBlob"));
            selectionState.hasIcon = query.getBlob(query.getColumnIndexOrThrow("WalletIconBlob")) != null;
            selectionState.currencySymbol = query.getString(query.getColumnIndexOrThrow("Symbol"));
            selectionState.currencyCode = query.getString(query.getColumnIndexOrThrow("Code"));
            selectionState.minorUnits = query.getInt(query.getColumnIndexOrThrow("MinorUnits"));
            selectionState.currencyRate = CategoryNames.readDecimal(query, "CurrRate");
            // BigDecimal.valueOf throws on infinity or NaN, so such values become zero before
            // conversion.
            double maxAmount = query.getDouble(query.getColumnIndexOrThrow("WalletMaxAmount"));
            if (Double.isInfinite(maxAmount) || Double.isNaN(maxAmount)) {
                maxAmount = 0.0d;
            }
            // Truncates toward zero to the currency's decimal places. For example, 12.349 with
            // minorUnits 2 becomes 12.34, and -5.678 becomes -5.67.
            selectionState.maxAmount = BigDecimal.valueOf(maxAmount).setScale(selectionState.minorUnits, RoundingMode.DOWN);
            arrayList.add(selectionState);
        }
        query.close();
        return arrayList;
    }

    /**
     * Selects the row whose _id equals walletId and copies it into this instance; if no row
     * matches, every field keeps its previous value.
     */
    public final void reloadCurrentWallet() {
        Cursor query = this.context.getContentResolver().query(DataProvider.walletsUri, AppDatabase.walletColumns, "Wallets._id = " + this.walletId, null, null);
        readWalletFromCursor(query);
        query.close();
    }

    public final void loadBaseWallet() {
        // Loads the row with WalletIsBase = 1 into this instance, so walletId is replaced by the
        // base wallet's id.
        readWalletFromCursor(this.context.getContentResolver().query(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletIsBase = 1", null, null));
    }

    /**
     * Copies each remaining row into this instance's fields, so when several rows are present the
     * last one wins. The cursor is read from its current position and is not closed here.
     */
    public final void readWalletFromCursor(Cursor cursor) {
        while (cursor.moveToNext()) {
            this.walletId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            this.name = cursor.getString(cursor.getColumnIndexOrThrow("WalletName"));
            this.amount = CategoryNames.readDecimal(cursor, "WalletAmount");
            this.currencyRate = CategoryNames.readDecimal(cursor, "CurrRate");
            this.currencyId = cursor.getInt(cursor.getColumnIndexOrThrow("WalletCurrencyID"));
            this.currencySymbol = cursor.getString(cursor.getColumnIndexOrThrow("Symbol"));
            this.currencyCode = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
            this.minorUnits = cursor.getInt(cursor.getColumnIndexOrThrow("MinorUnits"));
            // Kept at the scale readDecimal returns, without the truncation to minorUnits that
            // loadWalletsByQuery applies.
            this.maxAmount = CategoryNames.readDecimal(cursor, "WalletMaxAmount");
            DecimalFormat decimalFormat = AppUtils.decimalFormat;
            this.excludeFromTotal = cursor.getInt(cursor.getColumnIndexOrThrow("WalletExcludeFromTotal")) > 0;
            this.note = cursor.getString(cursor.getColumnIndexOrThrow("WalletNote"));
            this.icon = cursor.getString(cursor.getColumnIndexOrThrow("WalletIcon"));
            cursor.getString(cursor.getColumnIndexOrThrow("WalletIcon"));
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("WalletIconBlob"));
            this.iconBlob = blob;
            this.hasIcon = blob != null;
            this.isBase = cursor.getInt(cursor.getColumnIndexOrThrow("WalletIsBase")) > 0;
            this.isObsolete = cursor.getInt(cursor.getColumnIndexOrThrow("WalletIsObsolete")) > 0;
            this.position = cursor.getInt(cursor.getColumnIndexOrThrow("WalletPosition"));
            // A new Currency is built for each row from the values just read, so after a load
            // walletSettings carries the same id, code, symbol, decimal places and rate as this
            // instance.
            Currency currency = new Currency(this.context);
            this.walletSettings = currency;
            currency.currencyId = this.currencyId;
            currency.code = this.currencyCode;
            currency.symbol = this.currencySymbol;
            currency.minorUnits = this.minorUnits;
            currency.rate = this.currencyRate;
        }
    }

    @Override
    public final String getIcon() {
        return this.icon;
    }

    @Override
    public final int getId() {
        return this.walletId;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * Reads the stored balance for walletId, rounds it half-up to 7 decimal places, adds the delta
     * and writes the sum back. For example, a stored 10.12345678 plus 5 gives 15.1234568. If no
     * row matches, amount keeps its old value and the update then matches no row.
     */
    public final void addToBalance(BigDecimal bigDecimal) {
        Context context = this.context;
        Cursor query = context.getContentResolver().query(DataProvider.walletsUri, AppDatabase.walletColumns, "Wallets._id = " + this.walletId, null, null);
        while (query.moveToNext()) {
            this.amount = bigDecimal.add(CategoryNames.readDecimal(query, "WalletAmount").setScale(7, RoundingMode.HALF_UP));
        }
        query.close();
        ContentValues contentValues = new ContentValues();
        // The sum is stored as a double, so digits beyond double precision are lost in the stored
        // copy, while amount keeps the exact BigDecimal.
        contentValues.put("WalletAmount", Double.valueOf(this.amount.doubleValue()));
        context.getContentResolver().update(DataProvider.walletsUri, contentValues, "_id = " + this.walletId, null);
    }
}
