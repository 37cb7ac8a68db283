package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.column;
import static com.dortezo.oleg.wallets.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;

import database.AppDatabase;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Screens.addCurrency(980, "UAH", "₴", "41.5");
    }

    @After
    public void stopRates() throws Exception {
        server.stop();
        System.clearProperty(RateServer.SETTING);
        Screens.closeDatabase();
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
        WalletsActivity wallets = Screens.fromSidePanel(R.id.nav_wallets, WalletsActivity.class).get();
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        WalletCard card = Screens.openStarted(wallets, WalletCard.class);
        Screens.choose(card.currencySpinner, "UAH");
        return card;
    }

    @Test
    public void aHryvniaWalletTakesTheRateFromTheWebDaily() throws Exception {
        WalletCard card = newHryvniaWallet();
        assertEquals(View.VISIBLE, card.rateFromWebCheck.getVisibility());
        assertTrue(card.rateFromWebCheck.isChecked());
        assertFalse(card.rateView.isEnabled());
        waitFor(() -> card.rateView.getText().toString().equals("41.2345"));
        card.nameEdit.setText("Hryvnias");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("41.2345", hryvniaRate());
        assertTrue(preferences().getBoolean("useRateFromWeb", false));

        // The main screen fetches today's rate once.
        server.setRate(new BigDecimal("42.1"));
        Screens.start();
        waitFor(() -> hryvniaRate().equals("42.1"));
        int today = Integer.parseInt(AppUtils.formatYearAndDay(Calendar.getInstance(TimeZone.getDefault())));
        assertEquals(today, preferences().getInt("rateLastUpdatedDate", 0));
        server.setRate(new BigDecimal("43"));
        Screens.start();
        Thread.sleep(500);
        assertEquals("42.1", hryvniaRate());

        // The next day it fetches again.
        preferences().edit().putInt("rateLastUpdatedDate", today - 1).apply();
        Screens.start();
        waitFor(() -> hryvniaRate().equals("43"));
    }

    // With no answer from the web the card keeps the stored rate and gives the rate inputs back.
    @Test
    public void withoutAnAnswerTheCardKeepsItsRate() throws Exception {
        server.stop();
        WalletCard card = newHryvniaWallet();
        waitFor(() -> card.rateView.isEnabled());
        assertTrue(card.currencyLabelView.isEnabled());
        assertEquals("41.50", card.rateView.getText().toString());
    }
}
