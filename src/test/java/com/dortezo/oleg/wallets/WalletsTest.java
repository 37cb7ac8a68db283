package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;

import com.squareup.picasso.PicassoProvider;

import database.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class WalletsTest {

    // A device creates the manifest's providers at start; Robolectric only when one is queried,
    // and Picasso takes its context from its provider.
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

    // Types the keys into the calculator the card opened and returns its result to the card.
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

    @Test
    public void explore() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        WalletsActivity wallets = Robolectric.buildActivity(WalletsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletsActivity.class)).setup().get();
        idle();
        RecyclerView list = wallets.findViewById(R.id.wallet_list);
        System.out.println("rows " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.name_in_list)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.wallet_listItemViewSubTitle)).getText());
        }
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        ShadowActivity.IntentForResult add = shadowOf(wallets).getNextStartedActivityForResult();
        WalletCard card = Robolectric.buildActivity(WalletCard.class, add.intent).setup().get();
        idle();
        System.out.println("currency " + card.currencyState.code + " rate vis " + card.rateView.getVisibility());
        card.nameEdit.setText("Cash");
        card.amountView.performClick();
        calculate(card, "250");
        System.out.println("amount " + card.amountView.getText());
        card.maxAmountView.performClick();
        calculate(card, "1000");
        card.excludeCheck.setChecked(true);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + card.isFinishing());
        shadowOf(wallets).receiveResult(add.intent, shadowOf(card).getResultCode(), null);
        Robolectric.buildActivity(WalletsActivity.class); // no-op
        wallets.onResume();
        idle();
        System.out.println("rows " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.name_in_list)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.wallet_listItemViewSubTitle)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.wallet_listItemViewDescription)).getText());
        }
        Cursor c = resolver.query(DataProvider.walletsUri, AppDatabase.walletColumns, null, null, "WalletPosition");
        while (c.moveToNext()) {
            System.out.println(c.getInt(0) + " " + c.getString(1) + " " + c.getString(3) + " ex " + c.getInt(4) + " max " + c.getString(9) + " pos " + c.getInt(11));
        }
        c.close();
    }
}
