package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.calculate;
import static com.dortezo.oleg.wallets.Screens.column;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.lastMessage;
import static com.dortezo.oleg.wallets.Screens.resolver;
import static com.dortezo.oleg.wallets.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Wallets.WalletCard;
import com.dortezo.oleg.wallets.Wallets.WalletsActivity;

import database.AppDatabase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// J13: the wallets screen (side panel, Wallets) lists the wallets with their balances; its cards
// add, edit and delete them, and a drag reorders them. The first start seeded the base wallet
// "Cash" in US dollars.
@RunWith(RobolectricTestRunner.class)
public class WalletsTest {
    private ActivityController<WalletsActivity> controller;
    private WalletsActivity wallets;
    private RecyclerView list;

    @Before
    public void openWallets() {
        Screens.startPicasso();
        controller = Screens.fromSidePanel(R.id.nav_wallets, WalletsActivity.class);
        wallets = controller.get();
        list = wallets.findViewById(R.id.wallet_list);
    }

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    // The card the wallets screen started last.
    private WalletCard openCard() {
        ShadowActivity.IntentForResult request = shadowOf(wallets).getNextStartedActivityForResult();
        controller.pause();
        WalletCard card = Robolectric.buildActivity(WalletCard.class, request.intent).setup().get();
        idle();
        return card;
    }

    // The card's result comes back and the wallets screen shows again.
    private void back(WalletCard card) {
        shadowOf(wallets).receiveResult(new Intent(wallets, WalletCard.class), shadowOf(card).getResultCode(), null);
        controller.resume();
        idle();
    }

    private static String wallet(int id, String column) {
        return column(DataProvider.walletsUri, AppDatabase.walletColumns, column, "Wallets._id = " + id, null).get(0);
    }

    @Test
    public void walletsAreListedAddedEditedReorderedAndDeleted() throws Exception {
        assertEquals(Arrays.asList("Cash"), rows(list, R.id.name_in_list));
        assertEquals(Arrays.asList("0 $"), rows(list, R.id.wallet_listItemViewSubTitle));

        // A euro wallet with an icon, a balance, a limit and a new euro rate, out of the total.
        // The euro is added on the currencies screen that the new card's note opens.
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        WalletCard card = openCard();
        card.nameEdit.setText("Card");
        card.createHintView.performClick();
        ShadowActivity.IntentForResult currencies = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(CurrenciesActivity.class.getName(), currencies.intent.getComponent().getClassName());
        Screens.addCurrency(978, "EUR", "€", "0.9");
        shadowOf(card).receiveResult(currencies.intent, Activity.RESULT_OK, null);
        idle();
        Screens.choose(card.currencySpinner, "EUR");
        card.iconView.performClick();
        idle();
        RecyclerView icons = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        icons.getChildAt(0).performClick();
        card.amountView.performClick();
        calculate(card, "250");
        card.maxAmountView.performClick();
        calculate(card, "1000");
        card.rateView.performClick();
        calculate(card, "0.95");
        card.excludeCheck.performClick();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("Wallet created", ShadowToast.getTextOfLatestToast());
        back(card);
        assertEquals(Arrays.asList("Card", "Cash"), rows(list, R.id.name_in_list));
        assertEquals(Arrays.asList("250 €", "0 $"), rows(list, R.id.wallet_listItemViewSubTitle));
        assertEquals("25%", rows(list, R.id.wallet_listItemViewDescription).get(0));
        assertTrue(wallet(2, "WalletIcon").startsWith("cat_"));
        assertEquals("1000", wallet(2, "WalletMaxAmount"));
        assertEquals("1", wallet(2, "WalletExcludeFromTotal"));
        assertEquals("0.95", wallet(2, "CurrRate"));

        // Card gets a new balance and becomes the base wallet, once the dialog is confirmed.
        list.getChildAt(0).performClick();
        card = openCard();
        card.currencySpinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("The currency can't be changed here", ShadowToast.getTextOfLatestToast());
        card.amountView.performClick();
        calculate(card, "300");
        card.baseCheck.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("Wallet changed", ShadowToast.getTextOfLatestToast());
        back(card);
        assertEquals(Arrays.asList("300 €", "0 $"), rows(list, R.id.wallet_listItemViewSubTitle));
        assertEquals("1", wallet(2, "WalletIsBase"));
        assertEquals("0", wallet(1, "WalletIsBase"));

        // Cash is dragged to the top.
        Screens.drag(list, 1, 0);
        assertEquals(Arrays.asList("Cash", "Card"), column(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletName", null, "WalletPosition"));
        controller.pause().resume();
        idle();
        assertEquals(Arrays.asList("Cash", "Card"), rows(list, R.id.name_in_list));

        // Cash, no longer the base wallet and used by no record, is deleted.
        list.getChildAt(0).performClick();
        card = openCard();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("Wallet deleted", ShadowToast.getTextOfLatestToast());
        back(card);
        assertEquals(Arrays.asList("Card"), rows(list, R.id.name_in_list));

        // Leaving, the wallets screen tells the main screen that its wallets changed.
        wallets.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(wallets).getResultCode());
    }

    // The base wallet can't be deleted, nor a wallet that a record uses (here as the second
    // wallet of a transfer); both stay.
    @Test
    public void deleteIsRefusedForTheBaseWalletAndWhileRecordsUseIt() {
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        WalletCard card = openCard();
        card.nameEdit.setText("Savings");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        back(card);
        ContentValues transfer = new ContentValues();
        transfer.put("RecordDirection", "T");
        transfer.put("Amount", 10);
        transfer.put("CurrencyID", 840);
        transfer.put("WalletID", 1);
        transfer.put("PairedWalletID", 2);
        resolver().insert(DataProvider.recordsUri, transfer);
        assertEquals(Arrays.asList("Savings", "Cash"), rows(list, R.id.name_in_list));

        list.getChildAt(1).performClick();
        card = openCard();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("The base wallet can't be deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());

        list.getChildAt(0).performClick();
        card = openCard();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals("This wallet can't be deleted: records use it.", lastMessage());
        assertFalse(card.isFinishing());
        assertEquals(Arrays.asList("Savings", "Cash"), column(DataProvider.walletsUri, AppDatabase.walletColumns, "WalletName", null, "WalletPosition"));
    }

    // The base wallet stays base and can't be obsolete; an obsolete wallet can't become base; and
    // a wallet becomes base only when the dialog naming the old base wallet is confirmed.
    @Test
    public void theBaseWalletRules() {
        list.getChildAt(0).performClick();
        WalletCard card = openCard();
        card.obsoleteCheck.performClick();
        assertFalse(card.obsoleteCheck.isChecked());
        assertEquals("The base wallet can't be obsolete", ShadowToast.getTextOfLatestToast());
        card.baseCheck.performClick();
        assertTrue(card.baseCheck.isChecked());
        assertEquals("This wallet is the base wallet already", ShadowToast.getTextOfLatestToast());

        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        card = openCard();
        card.nameEdit.setText("Old");
        card.obsoleteCheck.performClick();
        card.baseCheck.performClick();
        assertFalse(card.baseCheck.isChecked());
        assertEquals("An obsolete wallet can't be the base wallet", ShadowToast.getTextOfLatestToast());
        card.obsoleteCheck.performClick();
        card.baseCheck.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cash will no longer be the base wallet. Continue?",
                Screens.text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(card.baseCheck.isChecked());
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("0", wallet(2, "WalletIsBase"));
        assertEquals("1", wallet(1, "WalletIsBase"));
    }

    // In Germany the first start makes the euro the base currency, with no rate yet: a wallet in
    // another currency is saved only once the base rate is set.
    @Test
    @Config(qualifiers = "de-rDE")
    public void aWalletInAnotherCurrencyNeedsTheBaseRate() {
        Screens.addCurrency(840, "USD", "$", "1");
        wallets.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_item));
        WalletCard card = openCard();
        card.nameEdit.setText("Dollars");
        Screens.choose(card.currencySpinner, "USD");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertEquals("Set the exchange rate of EUR first", lastMessage());
        assertFalse(card.isFinishing());

        ContentValues rate = new ContentValues();
        rate.put("CurrRate", 0.9);
        resolver().update(DataProvider.currenciesUri, rate, "_id = 978", null);
        card.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertTrue(card.isFinishing());
        assertEquals("USD", wallet(2, "Code"));
    }
}
