package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.column;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.resolver;
import static com.dortezo.oleg.wallets.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;

import app.gallery.AppUtils;
import app.ui.currency.Currency;

import background.CallbackJob;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;

import database.AppDatabase;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import prefs.PreferenceNames;

import standin.RateServer;

// J20: a hryvnia wallet takes its rate from the web when its box is ticked, and then the main
// screen fetches it once a day. The app reads the rate from the local stand-in of the bank's
// service (the wallets.rates.url setting points it there), never from the bank itself.
@RunWith(RobolectricTestRunner.class)
public class RatesTest {
    private RateServer server;

    @Before
    public void startRates() throws Exception {
        Screens.startPicasso();
        server = RateServer.start(0, new BigDecimal("41.2345"));
        System.setProperty(RateServer.SETTING, server.url());
        ContentValues hryvnia = new ContentValues();
        hryvnia.put("_id", 980);
        hryvnia.put("Code", "UAH");
        hryvnia.put("Symbol", "₴");
        hryvnia.put("MinorUnits", 2);
        hryvnia.put("CurrRate", 41.5);
        hryvnia.put("Flag", "flag_uah");
        hryvnia.put("Position", 1);
        resolver().insert(DataProvider.currenciesUri, hryvnia);
    }

    @After
    public void stopRates() {
        server.stop();
        System.clearProperty(RateServer.SETTING);
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    private static SharedPreferences preferences() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(PreferenceNames.getPreferencesName(app), Context.MODE_PRIVATE);
    }

    private static String hryvniaRate() {
        return column(DataProvider.currenciesUri, AppDatabase.currencyColumns, "CurrRate", "Code = 'UAH'", null).get(0);
    }

    // A new wallet in hryvnias, from the wallets screen.
    private static WalletCard newHryvniaWallet() {
        WalletsActivity wallets = Robolectric.buildActivity(WalletsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletsActivity.class)).setup().get();
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        WalletCard card = Robolectric.buildActivity(WalletCard.class,
                shadowOf(wallets).getNextStartedActivityForResult().intent).setup().get();
        idle();
        Spinner currencies = card.currencySpinner;
        for (int i = 0; i < currencies.getAdapter().getCount(); i++) {
            if (((Currency) currencies.getAdapter().getItem(i)).code.equals("UAH")) {
                currencies.setSelection(i);
            }
        }
        idle();
        return card;
    }

    private static void startMainScreen() {
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    @Test
    public void aHryvniaWalletTakesTheRateFromTheWebDaily() throws Exception {
        WalletCard card = newHryvniaWallet();
        assertEquals(View.VISIBLE, card.rateFromWebCheck.getVisibility());
        assertTrue(card.rateFromWebCheck.isChecked());
        assertFalse(card.rateView.isEnabled());
        waitFor(() -> card.rateView.getText().toString().equals("41.2345"));
        assertEquals("41.2345", card.rateView.getText().toString());
        card.nameEdit.setText("Hryvnias");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("41.2345", hryvniaRate());
        assertTrue(preferences().getBoolean("useRateFromWeb", false));

        // The main screen fetches today's rate once.
        server.setRate(new BigDecimal("42.1"));
        startMainScreen();
        waitFor(() -> hryvniaRate().equals("42.1"));
        assertEquals("42.1", hryvniaRate());
        int today = Integer.parseInt(AppUtils.formatYearAndDay(Calendar.getInstance(TimeZone.getDefault())));
        assertEquals(today, preferences().getInt("rateLastUpdatedDate", 0));
        server.setRate(new BigDecimal("43"));
        startMainScreen();
        Thread.sleep(500);
        assertEquals("42.1", hryvniaRate());

        // The next day it fetches again.
        preferences().edit().putInt("rateLastUpdatedDate", today - 1).apply();
        startMainScreen();
        waitFor(() -> hryvniaRate().equals("43"));
        assertEquals("43", hryvniaRate());
    }

    // The answer's rate is read for the hryvnia only; no answer gives no rate, and the card then
    // keeps its rate and gives the rate inputs back.
    @Test
    public void theRateIsReadFromAnAnswerForTheHryvniaOnly() throws Exception {
        BlockingQueue<String> rates = new ArrayBlockingQueue<>(1);
        new CallbackJob((rate, code) -> rates.add(code + " " + rate), "UAH");
        assertEquals("UAH 41.2345", rates.poll(5, TimeUnit.SECONDS));
        new CallbackJob((rate, code) -> rates.add(code + " " + rate), "EUR");
        assertEquals("EUR null", rates.poll(5, TimeUnit.SECONDS));

        server.stop();
        new CallbackJob((rate, code) -> rates.add(code + " " + rate), "UAH");
        assertEquals("UAH null", rates.poll(5, TimeUnit.SECONDS));
        WalletCard card = newHryvniaWallet();
        waitFor(() -> card.rateView.isEnabled());
        assertTrue(card.rateView.isEnabled());
        assertTrue(card.currencyLabelView.isEnabled());
        assertEquals("41.50", card.rateView.getText().toString());
    }
}
