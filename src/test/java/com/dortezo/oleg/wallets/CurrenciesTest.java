package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrencyCard;
import com.dortezo.oleg.wallets.Databases.DataProvider;

import com.squareup.picasso.PicassoProvider;

import database.AppDatabase;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CurrenciesTest {

    @Before
    public void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dortezo.oleg.wallets.com.squareup.picasso");
    }

    @After
    public void closeDatabase() {
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void calculate(Activity card, String keys) {
        ShadowActivity.IntentForResult request = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Calculator.class.getName(), request.intent.getComponent().getClassName());
        Calculator calculator = Robolectric.buildActivity(Calculator.class, request.intent).setup().get();
        View root = calculator.getWindow().getDecorView();
        root.findViewWithTag("clear").performClick();
        for (char key : keys.toCharArray()) {
            root.findViewWithTag(String.valueOf(key)).performClick();
        }
        root.findViewWithTag("ok").performClick();
        ShadowActivity shadowCalculator = shadowOf(calculator);
        shadowOf(card).receiveResult(request.intent, shadowCalculator.getResultCode(), shadowCalculator.getResultIntent());
        idle();
    }

    private static void dump(RecyclerView list) {
        System.out.println("rows " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.name_in_list)).getText());
        }
    }

    @Test
    public void explore() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        CurrenciesActivity currencies = Robolectric.buildActivity(CurrenciesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurrenciesActivity.class)).setup().get();
        idle();
        RecyclerView list = currencies.findViewById(R.id.sectionRecycler);
        dump(list);
        currencies.onOptionsItemSelected(new RoboMenuItem(R.id.menu_plus));
        ShadowActivity.IntentForResult add = shadowOf(currencies).getNextStartedActivityForResult();
        CurrencyCard card = Robolectric.buildActivity(CurrencyCard.class, add.intent).setup().get();
        idle();
        Spinner spinner = card.currencySpinner;
        int uah = -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if ("UAH".equals(((Map) spinner.getAdapter().getItem(i)).get("CODE"))) uah = i;
        }
        System.out.println("items " + spinner.getAdapter().getCount() + " uah " + uah);
        spinner.setSelection(uah);
        idle();
        System.out.println("currency " + card.currency.code + " " + card.currency.currencyId + " rate " + card.currencyRate.getText());
        card.currencyRate.performClick();
        calculate(card, "41.5");
        System.out.println("rate " + card.currencyRate.getText());
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_close));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + card.isFinishing());
        shadowOf(currencies).receiveResult(add.intent, shadowOf(card).getResultCode(), null);
        idle();
        dump(list);
        Cursor c = resolver.query(DataProvider.currenciesUri, AppDatabase.currencyColumns, null, null, "Position");
        while (c.moveToNext()) {
            System.out.println(c.getInt(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) + " " + c.getString(4) + " " + c.getString(5) + " pos " + c.getInt(6));
        }
        c.close();

        standin.RateServer server;
        try { server = standin.RateServer.start(0, new java.math.BigDecimal("41.2345")); } catch (Exception e) { throw new RuntimeException(e); }
        System.setProperty("wallets.rates.url", server.url());
        com.dortezo.oleg.wallets.Wallets.WalletCard wc = Robolectric.buildActivity(com.dortezo.oleg.wallets.Wallets.WalletCard.class,
                new Intent(RuntimeEnvironment.getApplication(), com.dortezo.oleg.wallets.Wallets.WalletCard.class).putExtra("_id", 0)).setup().get();
        idle();
        Spinner ws = wc.currencySpinner;
        System.out.println("wallet spinner " + ws.getAdapter().getCount());
        for (int i = 0; i < ws.getAdapter().getCount(); i++) {
            if (((app.ui.currency.Currency) ws.getAdapter().getItem(i)).code.equals("UAH")) ws.setSelection(i);
        }
        idle();
        System.out.println("web vis " + wc.rateFromWebCheck.getVisibility() + " checked " + wc.rateFromWebCheck.isChecked() + " rate " + wc.rateView.getText() + " enabled " + wc.rateView.isEnabled());
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && wc.currencyState.rate.compareTo(new java.math.BigDecimal("41.5")) == 0) {
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            idle();
        }
        System.out.println("rate now " + wc.rateView.getText() + " enabled " + wc.rateView.isEnabled());
        wc.nameEdit.setText("Hryvnia");
        wc.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        c = resolver.query(DataProvider.currenciesUri, AppDatabase.currencyColumns, "Code = 'UAH'", null, null);
        c.moveToFirst(); System.out.println("stored " + c.getString(4)); c.close();
        server.setRate(new java.math.BigDecimal("42.1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        end = System.currentTimeMillis() + 5000;
        String stored = "";
        while (System.currentTimeMillis() < end) {
            c = resolver.query(DataProvider.currenciesUri, AppDatabase.currencyColumns, "Code = 'UAH'", null, null);
            c.moveToFirst(); stored = c.getString(4); c.close();
            if (stored.startsWith("42")) break;
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
        System.out.println("after main " + stored);
        server.stop();
        System.clearProperty("wallets.rates.url");
    }
}
