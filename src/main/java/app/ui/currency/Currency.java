/*
 * Models one currency row of the content provider and moves it between the provider and its
 * fields. loadById and loadBaseCurrency fill the fields from a cursor, toContentValues turns them
 * back into column values, and save chooses insert or update by position. getRate and updateRate
 * read or write the rate column of any currency id without touching this object's fields. Every
 * provider call goes through context, which is transient and so comes back null after Java
 * deserialization until it is set again.
 */
package app.ui.currency;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ThisApp;

import A.a_2;
import helpers.CategoryNames;
import app.gallery.ActionEvent;
import database.AppDatabase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Currency implements Serializable, ActionEvent {
    public int currencyId;
    /**
     * -1 marks a currency not yet stored; save() inserts on -1 and updates otherwise.
     */
    public int position = -1;
    public String symbol;
    public String code;
    public int minorUnits;
    /**
     * Starts at zero so toContentValues can call doubleValue before any load.
     */
    public BigDecimal rate = BigDecimal.ZERO;
    public String icon;
    public transient Context context;

    public Currency() { context = ThisApp.instance; }
    public Currency(Context context) {
        this.context = context;
    }

    /**
     * Keys match the Currencies columns read by loadById; the rate goes in as a double, so digits
     * beyond double precision are lost.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put("_id", currencyId);
        cv.put("Symbol", symbol);
        cv.put("Code", code);
        cv.put("MinorUnits", minorUnits);
        cv.put("CurrRate", rate.doubleValue());
        cv.put("Flag", icon);
        cv.put("Position", position);

        return cv;
    }

    // Reads the currency of the base wallet.
    public void loadBaseCurrency() {
        ContentResolver cR = context.getContentResolver();
        String selection = "WalletIsBase = 1";

        // Matches wallets flagged as base; with several rows the last one's values stay, and with
        // none every field is left as it was. icon and position are not read here.
        Cursor cursor = cR.query(DataProvider.walletsUri, AppDatabase.walletColumns,
                selection, null, null);
        while (cursor.moveToNext()) {
            currencyId = cursor.getInt(cursor.getColumnIndexOrThrow("WalletCurrencyID"));
            symbol = cursor.getString(cursor.getColumnIndexOrThrow("Symbol"));
            code = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
            minorUnits = cursor.getInt(cursor.getColumnIndexOrThrow("MinorUnits"));
            rate = CategoryNames.readDecimal(cursor, "CurrRate");
        } // while
        cursor.close();
    }

    public void loadById(int currencyId) {
        // Set before the query, so the id changes even when no row matches and the other fields
        // keep their old values.
        this.currencyId = currencyId;
        ContentResolver cR = context.getContentResolver();
        String selection = "Currencies._id = " + this.currencyId;

        Cursor cursor = cR.query(DataProvider.currenciesUri, AppDatabase.currencyColumns,
                selection, null, null);
        while (cursor.moveToNext()) {
            symbol = cursor.getString(cursor.getColumnIndexOrThrow("Symbol"));
            code = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
            minorUnits = cursor.getInt(cursor.getColumnIndexOrThrow("MinorUnits"));
            rate = CategoryNames.readDecimal(cursor, "CurrRate");
            icon = cursor.getString(cursor.getColumnIndexOrThrow("Flag"));
            position = cursor.getInt(cursor.getColumnIndexOrThrow("Position"));
        }
        cursor.close();
    }

    /**
     * Returns ZERO when no row matches and the last matching row's rate otherwise; id 840 returns
     * ONE with no query.
     */
    public BigDecimal getRate(int currencyId) {
        BigDecimal discountRate = BigDecimal.ZERO;
        // USD is the base currency
        if (currencyId == 840) return BigDecimal.ONE;

        // look up the stored rate of this currency
        ContentResolver cR = context.getContentResolver();
        String selection = "Currencies._id = " + currencyId;

        Cursor cursor = cR.query(DataProvider.currenciesUri, AppDatabase.currencyColumns,
                selection, null, null);
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                discountRate = CategoryNames.readDecimal(cursor, "CurrRate");

            } // while
        }
        cursor.close();
        return discountRate;
    } // getRate


    @Override
    public int getId() {
        return currencyId;
    }
    @Override
    public String getName() {
        // Example: code "EUR" and symbol "€" give "EUR, €".
        return code + ", " + symbol;
    }

    @Override
    public String getIcon() { return icon; }
    @Override
    public void setIcon(String icon) { this.icon = icon; }
    @Override
    public byte[] getIconBlob() { return new byte[0]; }
    @Override
    public void setIconBlob(byte[] iconBytes) {}

    public void save() {
        // A new currency goes to the top: shift the positions of all stored currencies, then insert it.
        if (this.position == -1) {
            // Set before toContentValues runs, so the inserted row carries position 0; the
            // provider call before the insert runs while the new row does not exist yet.
            this.position = 0;
            Bundle bundle = new Bundle();
            bundle.putString("table_name", "Currencies");
            bundle.putString("column_name", "Position");
            context.getContentResolver().call(DataProvider.baseUri, "UpdatePositionsInTable", " + 1 ",
                    bundle);
            context.getContentResolver().insert(
                    DataProvider.currenciesUri, toContentValues());
        } else {
            // need to update the old record
            context.getContentResolver().update(
                    DataProvider.currenciesUri, toContentValues(), "_id = " + this.currencyId, null);
        }
    }

    /**
     * Works on the given id, not this object's; the rate is cut to 7 decimals toward zero before
     * the double conversion, e.g. 1.234567891 becomes 1.2345678.
     */
    public void updateRate(int currencyId, BigDecimal rate) {

        // leave USD rate unchanged
        if (currencyId == 840) return;
        ContentValues updatedCurrency = new ContentValues();
        updatedCurrency.put("CurrRate", rate.setScale(7, RoundingMode.DOWN).doubleValue());
        context.getContentResolver().update(DataProvider.currenciesUri, updatedCurrency,
                "_id = " + currencyId, null);

    }
}
