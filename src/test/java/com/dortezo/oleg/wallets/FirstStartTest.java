package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;

import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// J01: the first start creates Wallets.db and seeds it with the base currency (from the SIM,
// network or locale country), the base wallet in that currency and the default categories, all
// read back through DataProvider.
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    // The database helper is a static singleton; each test starts a new application with a new
    // data directory, so the helper of the previous one is closed and dropped.
    @After
    public void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @Test
    public void firstStartSeedsBaseCurrencyWalletAndCategories() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The test device has no SIM and the locale en-US, so the base currency is the US dollar.
        Cursor currencies = resolver.query(DataProvider.currenciesUri, AppDatabase.currencyColumns, null, null, null);
        assertEquals(1, currencies.getCount());
        currencies.moveToFirst();
        assertEquals(840, currencies.getInt(currencies.getColumnIndexOrThrow("_id")));
        assertEquals("USD", currencies.getString(currencies.getColumnIndexOrThrow("Code")));
        assertEquals("$", currencies.getString(currencies.getColumnIndexOrThrow("Symbol")));
        assertEquals(2, currencies.getInt(currencies.getColumnIndexOrThrow("MinorUnits")));
        assertEquals(1, currencies.getInt(currencies.getColumnIndexOrThrow("CurrRate")));
        currencies.close();

        Cursor wallets = resolver.query(DataProvider.walletsUri, AppDatabase.walletColumns, null, null, null);
        assertEquals(1, wallets.getCount());
        wallets.moveToFirst();
        assertEquals(1, wallets.getInt(wallets.getColumnIndexOrThrow("_id")));
        assertEquals(ThisApp.instance.getString(2131886706), wallets.getString(wallets.getColumnIndexOrThrow("WalletName")));
        assertEquals(840, wallets.getInt(wallets.getColumnIndexOrThrow("WalletCurrencyID")));
        assertEquals(1, wallets.getInt(wallets.getColumnIndexOrThrow("WalletIsBase")));
        assertEquals(0, wallets.getInt(wallets.getColumnIndexOrThrow("WalletAmount")));
        assertEquals("USD", wallets.getString(wallets.getColumnIndexOrThrow("Code")));
        wallets.close();

        // 28 default categories: 2 income ones and 26 expense ones over three levels, each named
        // from its string resource.
        Cursor categories = resolver.query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, null, null, "Categories1._id");
        assertEquals(28, categories.getCount());
        int income = 0;
        while (categories.moveToNext()) {
            assertTrue(categories.getString(categories.getColumnIndexOrThrow("CategoryName")).length() > 0);
            if (categories.getString(categories.getColumnIndexOrThrow("Direction")).equals("+")) {
                income++;
            }
        }
        assertEquals(2, income);
        categories.close();

        Cursor food = resolver.query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, "Categories1._id = 1", null, null);
        food.moveToFirst();
        assertEquals(ThisApp.instance.getString(2131886642), food.getString(food.getColumnIndexOrThrow("CategoryName")));
        assertEquals("cat_food_cart", food.getString(food.getColumnIndexOrThrow("Icon")));
        assertEquals(1, food.getInt(food.getColumnIndexOrThrow("Level")));
        food.close();

        Cursor flight = resolver.query(DataProvider.categoriesUri, AppDatabase.subordinateCategoryColumns, "Categories1._id = 25", null, null);
        flight.moveToFirst();
        assertEquals(ThisApp.instance.getString(2131886660), flight.getString(flight.getColumnIndexOrThrow("CategoryName")));
        assertEquals(3, flight.getInt(flight.getColumnIndexOrThrow("Level")));
        assertEquals(21, flight.getInt(flight.getColumnIndexOrThrow("ParentCategoryId")));
        assertEquals(11, flight.getInt(flight.getColumnIndexOrThrow("GrandParentCategoryID")));
        flight.close();
    }

    // A German locale makes the euro the base currency, with the rate left at 0 for the user to
    // set.
    @Test
    @Config(qualifiers = "de-rDE")
    public void firstStartInGermanyTakesTheEuro() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor wallets = resolver.query(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletIsBase = 1", null, null);
        assertEquals(1, wallets.getCount());
        wallets.moveToFirst();
        assertEquals(978, wallets.getInt(wallets.getColumnIndexOrThrow("WalletCurrencyID")));
        assertEquals("EUR", wallets.getString(wallets.getColumnIndexOrThrow("Code")));
        assertEquals(0, wallets.getInt(wallets.getColumnIndexOrThrow("CurrRate")));
        wallets.close();
    }
}
