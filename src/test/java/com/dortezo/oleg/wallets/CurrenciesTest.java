/*
 * Tests the currencies screen end to end on Robolectric. Each test opens the screen from the side
 * panel and then drives the currency card: it picks from the menu, selects an entry in the ISO
 * spinner, types a rate through the calculator and closes the card. It then reads the currencies
 * table back through the content provider. The card's result is handed back to the screen with
 * back(), so that the list reloads before anything is asserted on it. Most tests add currencies
 * through addCurrency(), which runs that whole sequence and leaves the list refreshed.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.calculate;
import static com.dortezo.oleg.wallets.Screens.column;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.lastMessage;
import static com.dortezo.oleg.wallets.Screens.resolver;
import static com.dortezo.oleg.wallets.Screens.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.Menu;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Currencies.CurrenciesActivity;
import com.dortezo.oleg.wallets.Currencies.CurrencyCard;
import com.dortezo.oleg.wallets.Databases.DataProvider;

import database.AppDatabase;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

// J14: the currencies screen (side panel, Currencies) lists the currencies in use; its card adds
// one from the ISO 4217 list with its rate, edits a rate and deletes an unused currency, and a drag
// reorders them. The first start seeded the US dollar.
@RunWith(RobolectricTestRunner.class)
public class CurrenciesTest {
    /**
     * The activity under test, set up again before each test by openCurrencies.
     */
    private CurrenciesActivity currencies;
    /**
     * The list of currency rows, which rows() reads in display order.
     */
    private RecyclerView list;

    @Before
    public void openCurrencies() {
        Screens.startPicasso();
        currencies = Screens.fromSidePanel(R.id.nav_currencies, CurrenciesActivity.class).get();
        list = currencies.findViewById(R.id.sectionRecycler);
    }

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    // The card the currencies screen started last.
    private CurrencyCard openCard() {
        return Screens.openStarted(currencies, CurrencyCard.class);
    }

    private void back(CurrencyCard card) {
        // The card's result does not reach the screen by itself here, so its result code is passed
        // to the screen's onActivityResult; the screen then refreshes its list.
        shadowOf(currencies).receiveResult(new Intent(currencies, CurrencyCard.class), shadowOf(card).getResultCode(), null);
        idle();
    }

    private static String currency(String code, String column) {
        // Reads one column of the currencies row whose Code matches and returns the first value,
        // so the code must already exist or get(0) throws.
        return column(DataProvider.currenciesUri, AppDatabase.currencyColumns, column, "Code = '" + code + "'", null).get(0);
    }

    private CurrencyCard addCurrency(String code, String rate) {
        currencies.onOptionsItemSelected(new RoboMenuItem(R.id.menu_plus));
        CurrencyCard card = openCard();
        Spinner iso = card.currencySpinner;
        // Looks through every spinner entry, each a map, for the one whose CODE matches; there is
        // no break, so a later match would win, and with no match the selection stays as it was.
        for (int i = 0; i < iso.getAdapter().getCount(); i++) {
            if (code.equals(((Map) iso.getAdapter().getItem(i)).get("CODE"))) {
                iso.setSelection(i);
            }
        }
        idle();
        // The rate is entered through the calculator that a tap on the rate field opens, not by
        // typing into the field.
        card.currencyRate.performClick();
        calculate(card, rate);
        // Closing the card saves the currency; back() then delivers the result so the list shows
        // it.
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_close));
        back(card);
        return card;
    }

    @Test
    public void currenciesAreListedAddedEditedReorderedAndDeleted() throws Exception {
        assertEquals(Arrays.asList("USD, $"), rows(list, R.id.name_in_list));

        // The hryvnia from the ISO list, at 41.5 to the dollar, goes to the top.
        CurrencyCard card = addCurrency("UAH", "41.5");
        assertEquals("Changes saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("UAH, ₴", "USD, $"), rows(list, R.id.name_in_list));
        // The row id is the ISO 4217 numeric code, 980 for the hryvnia, and the minor units and
        // flag name come from the same ISO entry.
        assertEquals("980", currency("UAH", "_id"));
        assertEquals("41.5", currency("UAH", "CurrRate"));
        assertEquals("2", currency("UAH", "MinorUnits"));
        assertEquals("flag_uah", currency("UAH", "Flag"));

        // Its rate is edited.
        list.getChildAt(0).performClick();
        card = openCard();
        // The card shows the stored rate with the currency's two minor units: 41.5 becomes "41.50
        // UAH".
        assertEquals("41.50 UAH", card.currencyRate.getText().toString());
        card.currencyRate.performClick();
        calculate(card, "40.25");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_close));
        back(card);
        assertEquals("40.25", currency("UAH", "CurrRate"));

        // The dollar is dragged to the top.
        Screens.drag(list, 1, 0);
        // Ordering the query by Position shows that the drag was stored, not only drawn.
        assertEquals(Arrays.asList("USD", "UAH"), column(DataProvider.currenciesUri, AppDatabase.currencyColumns, "Code", null, "Position"));

        // The unused hryvnia is deleted.
        list.getChildAt(1).performClick();
        card = openCard();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_remove));
        assertEquals("Currency deleted", ShadowToast.getTextOfLatestToast());
        back(card);
        assertEquals(Arrays.asList("USD, $"), rows(list, R.id.name_in_list));
    }

    // A currency that a wallet or a record uses stays; the base currency offers no delete.
    @Test
    public void deleteIsRefusedWhileAWalletOrARecordUsesTheCurrency() {
        addCurrency("EUR", "0.9");
        addCurrency("UAH", "41.5");
        ContentValues wallet = new ContentValues();
        wallet.put("WalletName", "Euros");
        // 978 is the euro's id and 980 the hryvnia's, so the wallet uses the euro and the record
        // uses the hryvnia.
        wallet.put("WalletCurrencyID", 978);
        resolver().insert(DataProvider.walletsUri, wallet);
        ContentValues record = new ContentValues();
        record.put("RecordDirection", "-");
        record.put("Amount", 100);
        record.put("CurrencyID", 980);
        record.put("WalletID", 1);
        resolver().insert(DataProvider.recordsUri, record);
        // Newly added currencies go to the top, so the hryvnia added last comes first and the
        // seeded dollar comes last.
        assertEquals(Arrays.asList("UAH, ₴", "EUR, €", "USD, $"), rows(list, R.id.name_in_list));

        // Rows 0 and 1 are the hryvnia and the euro; each delete is refused with a message and the
        // card stays open.
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).performClick();
            CurrencyCard card = openCard();
            card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_remove));
            assertEquals("This currency can't be deleted: wallets or records use it.", lastMessage());
            assertFalse(card.isFinishing());
        }
        assertEquals(3, column(DataProvider.currenciesUri, AppDatabase.currencyColumns, "Code", null, null).size());

        // Row 2 is the seeded dollar, the base currency here: its card has no remove item and
        // hides the rate field.
        list.getChildAt(2).performClick();
        CurrencyCard card = openCard();
        Menu menu = shadowOf(card).getOptionsMenu();
        assertNull(menu.findItem(R.id.menu_remove));
        assertTrue(card.currencyRate.getVisibility() != android.view.View.VISIBLE);
    }

    // In Germany the first start makes the euro the base currency, with no rate yet: no currency
    // is added before the base rate is set, and a zero rate is never saved. Setting the base rate
    // turns the amounts of purchase items recorded meanwhile into dollars.
    @Test
    @Config(qualifiers = "de-rDE")
    public void theBaseRateComesFirst() throws Exception {
        // This record in euros and its purchase item of 10 are stored before any rate exists, so
        // the item's dollar amount cannot be worked out yet.
        ContentValues record = new ContentValues();
        record.put("RecordDirection", "-");
        record.put("Amount", 10);
        record.put("CurrencyID", 978);
        record.put("WalletID", 1);
        ContentValues item = new ContentValues();
        item.put("PurchaseItemAmount", 10);
        item.put("CategoryID", 1);
        item.put("RecordID", Integer.parseInt(resolver().insert(DataProvider.recordsUri, record).getLastPathSegment()));
        resolver().insert(DataProvider.purchaseItemsInRecordsUri, item);

        currencies.onOptionsItemSelected(new RoboMenuItem(R.id.menu_plus));
        assertEquals("Set the exchange rate of the base currency EUR first", lastMessage());
        // The refusal starts no card at all.
        assertNull(shadowOf(currencies).getNextStartedActivityForResult());

        list.getChildAt(0).performClick();
        CurrencyCard card = openCard();
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_close));
        // With no rate entered the close is refused, since a rate of zero is never saved.
        assertEquals("The exchange rate must be greater than zero", lastMessage());
        assertFalse(card.isFinishing());
        card.currencyRate.performClick();
        calculate(card, "0.5");
        card.onOptionsItemSelected(new RoboMenuItem(R.id.menu_close));
        back(card);
        assertEquals("0.5", currency("EUR", "CurrRate"));
        // Saving the base rate converts the waiting item: 10 euros at 0.5 to the dollar is 10 /
        // 0.5 = 20 dollars. The test waits until the table shows it.
        Screens.waitFor(() -> "20".equals(column(DataProvider.purchaseItemsUri, AppDatabase.purchaseItemColumns, "PurchaseItemAmountInDollars", null, null).get(0)));

        currencies.onOptionsItemSelected(new RoboMenuItem(R.id.menu_plus));
        // Once the base rate is set, the plus item opens the card.
        assertEquals(CurrencyCard.class.getName(), shadowOf(currencies).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
