package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.CardScreens.calculate;
import static com.dortezo.oleg.wallets.CardScreens.idle;
import static com.dortezo.oleg.wallets.CardScreens.openStarted;
import static com.dortezo.oleg.wallets.CardScreens.returnResult;
import static com.dortezo.oleg.wallets.CardScreens.row;
import static com.dortezo.oleg.wallets.CardScreens.rowText;
import static com.dortezo.oleg.wallets.CardScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.records.Record;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.discounts.DiscountCard;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;

import database.AppDatabase;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// J18: discount cards. A card keeps the amount saved with it; records that use it add to it.
@RunWith(RobolectricTestRunner.class)
public class DiscountsTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        CardScreens.startPicasso();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() throws Exception {
        CardScreens.closeDatabase();
    }

    private static DiscountsActivity openFromSidePanel() {
        return Robolectric.buildActivity(DiscountsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiscountsActivity.class)).setup().get();
    }

    private static void save(DiscountsActivity list, DiscountCard card) {
        shadowOf(card).clickMenuItem(R.id.menuClose);
        returnResult(list, card);
    }

    private Cursor discounts() {
        Cursor cursor = resolver.query(DataProvider.discountsUri, AppDatabase.discountColumns, null, null, "DiscountPosition");
        cursor.moveToFirst();
        return cursor;
    }

    // A card as DiscountCard saves it, in dollars.
    private int insertDiscount(String name, String direction, String saved) {
        ContentValues values = new ContentValues();
        values.put("DiscountName", name);
        values.put("DiscountDirection", direction);
        values.put("DiscountPercent", "0");
        values.put("DiscountCurrencyID", 840);
        values.put("DiscountTotalSpent", "0");
        values.put("DiscountTotalSaved", saved);
        values.put("DiscountTargetAmount", "0");
        values.put("DiscountNote", "");
        values.put("DiscountIsObsolete", 0);
        values.put("DiscountIcon", "cat_food_cart");
        values.put("DiscountPosition", 0);
        return Integer.parseInt(resolver.insert(DataProvider.discountsUri, values).getLastPathSegment());
    }

    @Test
    public void addEditResetReorderAndDeleteCards() throws Exception {
        DiscountsActivity list = openFromSidePanel();
        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        assertEquals("No discount cards yet", text(list, R.id.tv_row_empty_text));

        // Add: a card with 12.50 saved so far, a note and an icon.
        shadowOf(list).clickMenuItem(R.id.menu_default_add);
        DiscountCard card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("  Club   card ");
        card.findViewById(R.id.discountAmount).performClick();
        calculate(card, "12.5");
        assertEquals("12.50 $", text(card, R.id.discountAmount));
        ((EditText) card.findViewById(R.id.discountNote)).setText("at the corner shop");
        card.findViewById(R.id.cardHeaderIcon).performClick();
        idle();
        row(CardScreens.findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 2).performClick();
        save(list, card);

        Cursor saved = discounts();
        assertEquals(1, saved.getCount());
        assertEquals("Club card", saved.getString(saved.getColumnIndexOrThrow("DiscountName")));
        assertEquals("-", saved.getString(saved.getColumnIndexOrThrow("DiscountDirection")));
        assertEquals("12.5", saved.getString(saved.getColumnIndexOrThrow("DiscountTotalSaved")));
        assertEquals(840, saved.getInt(saved.getColumnIndexOrThrow("DiscountCurrencyID")));
        assertEquals("at the corner shop", saved.getString(saved.getColumnIndexOrThrow("DiscountNote")));
        String icon = saved.getString(saved.getColumnIndexOrThrow("DiscountIcon"));
        assertFalse(icon.equals("select_icon"));
        saved.close();
        assertEquals("Club card", rowText(rows, 0, R.id.name_in_list));
        assertEquals("12.50 $", rowText(rows, 0, R.id.additionalTextField));

        // Edit: reset the saved amount (confirmed), mark the card obsolete.
        row(rows, 0).performClick();
        card = openStarted(list, DiscountCard.class);
        assertEquals("Club card", ((EditText) card.findViewById(R.id.cardHeaderName)).getText().toString());
        card.findViewById(R.id.menuButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0 $", text(card, R.id.discountAmount));
        ((CheckBox) card.findViewById(R.id.isObsolete)).setChecked(true);
        save(list, card);
        saved = discounts();
        assertEquals("0", saved.getString(saved.getColumnIndexOrThrow("DiscountTotalSaved")));
        assertEquals(1, saved.getInt(saved.getColumnIndexOrThrow("DiscountIsObsolete")));
        assertEquals(icon, saved.getString(saved.getColumnIndexOrThrow("DiscountIcon")));
        saved.close();
        assertEquals("0 $", rowText(rows, 0, R.id.additionalTextField));

        // A second card goes to the top; dragging it down puts it under the first.
        shadowOf(list).clickMenuItem(R.id.menu_default_add);
        card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("Fuel");
        save(list, card);
        assertEquals("Fuel", rowText(rows, 0, R.id.name_in_list));
        CardScreens.drag(rows, 0, 1);
        saved = discounts();
        assertEquals("Club card", saved.getString(saved.getColumnIndexOrThrow("DiscountName")));
        saved.moveToNext();
        assertEquals("Fuel", saved.getString(saved.getColumnIndexOrThrow("DiscountName")));
        saved.close();

        // Delete: no record uses the card, so it goes.
        row(rows, 1).performClick();
        card = openStarted(list, DiscountCard.class);
        shadowOf(card).clickMenuItem(R.id.buttonDelete);
        returnResult(list, card);
        saved = discounts();
        assertEquals(1, saved.getCount());
        assertEquals("Club card", saved.getString(saved.getColumnIndexOrThrow("DiscountName")));
        saved.close();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    // A card with its own picture keeps it when it is edited and saved again, in the table and
    // in the cache the list reads it from.
    @Test
    public void ownPictureIsKeptOnSave() {
        DiscountsActivity list = openFromSidePanel();
        shadowOf(list).clickMenuItem(R.id.menu_default_add);
        DiscountCard card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("Club card");
        card.findViewById(R.id.cardHeaderIcon).performClick();
        CardScreens.pickPicture(card);
        save(list, card);
        Cursor saved = discounts();
        byte[] picture = saved.getBlob(saved.getColumnIndexOrThrow("DiscountIconBlob"));
        assertNotNull(picture);
        int id = saved.getInt(saved.getColumnIndexOrThrow("_id"));
        saved.close();

        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        row(rows, 0).performClick();
        card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("Club card 2");
        save(list, card);
        saved = discounts();
        assertEquals("Club card 2", saved.getString(saved.getColumnIndexOrThrow("DiscountName")));
        assertNull(saved.getString(saved.getColumnIndexOrThrow("DiscountIcon")));
        assertEquals(picture.length, saved.getBlob(saved.getColumnIndexOrThrow("DiscountIconBlob")).length);
        saved.close();
        assertTrue(new File(card.getCacheDir(), "DiscountIcon_" + id).exists());
    }

    // A card that records use can't be deleted.
    @Test
    public void deleteIsRefusedWhileRecordsUseTheCard() {
        int used = insertDiscount("Club card", "-", "5");
        CardScreens.insertRecord("-", 50, 0, used);
        DiscountsActivity list = openFromSidePanel();
        row(list.findViewById(R.id.sectionRecycler), 0).performClick();
        DiscountCard card = openStarted(list, DiscountCard.class);
        shadowOf(card).clickMenuItem(R.id.buttonDelete);
        idle();
        assertEquals(card.getString(R.string.discount_cannot_remove), CardScreens.dialogTitle());
        assertFalse(card.isFinishing());
        assertEquals(1, discounts().getCount());
    }

    // RecordCard's discount row opens the list for selection with the record's direction: only
    // the cards of that direction are offered, and the tapped one goes back to the card.
    @Test
    public void pickACardForARecord() {
        insertDiscount("Bonus miles", "+", "0");
        int club = insertDiscount("Club card", "-", "5");
        Record newExpense = new Record();
        newExpense.direction = "-";
        newExpense.type = R.string.action_add_expense_rec;
        newExpense.walletId = 1;
        newExpense.currencyId = 840;
        RecordCard card = Robolectric.buildActivity(RecordCard.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordCard.class).putExtra("PassedRecord", newExpense)).setup().get();
        idle();
        card.discountLabel.performClick();
        card.discountNameText.performClick();

        DiscountsActivity list = openStarted(card, DiscountsActivity.class);
        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Club card", rowText(rows, 0, R.id.name_in_list));
        row(rows, 0).performClick();
        assertTrue(list.isFinishing());
        returnResult(card, list);
        assertEquals("Club card", card.discountNameText.getText().toString());
        assertEquals(club, card.tempRecord.discountId);
    }
}
