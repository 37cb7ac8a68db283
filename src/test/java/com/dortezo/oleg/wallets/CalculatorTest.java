package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;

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

import java.math.BigDecimal;

// J26: the calculator works on the amount a card hands it and returns the result as AmountValue.
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    @Before
    public void startPicasso() {
        Screens.startPicasso();
    }

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    // Taps the calculator's keys, named by their tags.
    private static void press(Calculator calculator, String keys) {
        for (String key : keys.split(" ")) {
            calculator.getWindow().getDecorView().findViewWithTag(key).performClick();
        }
        Screens.idle();
    }

    private static BigDecimal returned(Calculator calculator) {
        assertEquals(Activity.RESULT_OK, shadowOf(calculator).getResultCode());
        return (BigDecimal) shadowOf(calculator).getResultIntent().getSerializableExtra("AmountValue");
    }

    @Test
    public void walletBalanceIsWorkedOutInTheCalculator() {
        // A new wallet from the wallets screen; a tap on its balance opens the calculator for
        // request 5.
        WalletsActivity wallets = Screens.fromSidePanel(R.id.nav_wallets, WalletsActivity.class).get();
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        WalletCard card = Screens.openStarted(wallets, WalletCard.class);
        card.findViewById(R.id.Amount).performClick();
        ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);

        Calculator calculator = Robolectric.buildActivity(Calculator.class, started.intent).setup().get();
        press(calculator, "1 2 + 3 4 × 2 ok");
        assertEquals(0, new BigDecimal("92").compareTo(returned(calculator)));
        assertTrue(calculator.isFinishing());

        shadowOf(card).receiveResult(started.intent, shadowOf(calculator).getResultCode(), shadowOf(calculator).getResultIntent());
        assertEquals(0, new BigDecimal("92").compareTo(card.walletData.amount));
        assertTrue(card.amountView.getText().toString().startsWith("92"));
    }

    // Rule: there is no operator precedence; a pending operation is worked out as soon as the
    // next operator is typed. Each operand takes one decimal separator. Division by zero shows the
    // error and keeps the calculator open; a result with more decimals than the currency has is
    // cut down and marked approximate; a result below zero is worked out like any other.
    @Test
    public void operationsRunInTypedOrderAndDivisionByZeroIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Calculator.class);
        intent.putExtra("MinorUnits", 2);
        intent.putExtra("AmountValue", BigDecimal.ZERO);
        intent.putExtra("Header", "Balance, USD");
        Calculator calculator = Robolectric.buildActivity(Calculator.class, intent).setup().get();

        press(calculator, "2 . 5 . + 2 . 5 ×");
        assertEquals("5×", calculator.getDisplayText());
        press(calculator, "4 ÷ 0 ok");
        assertEquals("20÷0", calculator.getDisplayText());
        assertEquals(calculator.getString(R.string.calculator_error), ShadowToast.getTextOfLatestToast());
        assertFalse(calculator.isFinishing());

        press(calculator, "back 3 ok");
        assertEquals(0, new BigDecimal("6.66").compareTo(returned(calculator)));
        assertEquals("≈", calculator.views.approxSign.getText().toString());

        // A negative running result adds no sign to the operand being typed.
        calculator = Robolectric.buildActivity(Calculator.class, intent.putExtra("AmountValue", BigDecimal.TEN)).setup().get();
        press(calculator, "- 5 5 . 5");
        assertEquals("10-55.5", calculator.getDisplayText());
        press(calculator, "ok");
        assertEquals(0, new BigDecimal("-45.5").compareTo(returned(calculator)));

        // Rates take seven decimals, so the product of two has fourteen before it is cut down.
        intent.putExtra("ExchangeRateDecimalPlaces", 7).putExtra("AmountValue", BigDecimal.ZERO);
        calculator = Robolectric.buildActivity(Calculator.class, intent).setup().get();
        press(calculator, "1 . 1 2 3 4 5 6 7 × 1 . 1 2 3 4 5 6 7 ok");
        assertEquals(0, new BigDecimal("1.2621549").compareTo(returned(calculator)));
    }
}
