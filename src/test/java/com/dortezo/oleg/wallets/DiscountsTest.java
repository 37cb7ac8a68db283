/*
 * Robolectric tests of the discount cards list and its DiscountCard editor. The list is opened
 * from the side panel; a card is opened from the list and saved through its close menu item, and
 * returnResult hands the card's result back to the list. The stored rows are then read in
 * DiscountPosition order through the provider and compared with the list's rows. Further tests
 * check that an own picture survives a re-save, that a card which a record uses cannot be deleted,
 * and that a record can pick a card of its own direction.
 */
package com.dortezo.oleg.wallets;

import static com.dortezo.oleg.wallets.Screens.calculate;
import static com.dortezo.oleg.wallets.Screens.idle;
import static com.dortezo.oleg.wallets.Screens.openStarted;
import static com.dortezo.oleg.wallets.Screens.returnResult;
import static com.dortezo.oleg.wallets.Screens.row;
import static com.dortezo.oleg.wallets.Screens.rowText;
import static com.dortezo.oleg.wallets.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.discounts.DiscountCard;
import com.dortezo.oleg.wallets.discounts.DiscountsActivity;

import database.AppDatabase;

import java.io.File;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

// J18: discount cards. A card keeps the amount saved with it; records that use it add to it.
@RunWith(RobolectricTestRunner.class)
public class DiscountsTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Picasso is started before any list or card loads its icons.
        Screens.startPicasso();
        // The resolver is set here, so discounts() can only be used once setUp has run.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeDatabase();
    }

    private static DiscountsActivity openFromSidePanel() {
        return Screens.fromSidePanel(R.id.nav_discounts, DiscountsActivity.class).get();
    }

    private static void save(DiscountsActivity list, DiscountCard card) {
        // Closing the card with menuClose stores it; returnResult then passes the card's result
        // back so that the list refreshes.
        shadowOf(card).clickMenuItem(R.id.menuClose);
        returnResult(list, card);
    }

    private static String discounts(String... columns) {
        // Screens.stored joins the named columns of a row with spaces and the rows, in
        // DiscountPosition order, with "; ", as in "Club card; Fuel".
        return Screens.stored(DataProvider.discountsUri, AppDatabase.discountColumns, "DiscountPosition", columns);
    }

    private Cursor discounts() {
        // The cursor is left on the first row in list order, and the caller must close it.
        Cursor cursor = resolver.query(DataProvider.discountsUri, AppDatabase.discountColumns, null, null, "DiscountPosition");
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void addEditResetReorderAndDeleteCards() throws Exception {
        DiscountsActivity list = openFromSidePanel();
        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        assertEquals("No discount cards yet", text(list.findViewById(R.id.tv_row_empty_text)));

        // Add: a card with 12.50 saved so far, a note and an icon.
        shadowOf(list).clickMenuItem(R.id.menu_default_add);
        DiscountCard card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("  Club   card ");
        card.findViewById(R.id.discountAmount).performClick();
        // The calculator entry 12.5 is shown as "12.50 $" and stored as 12.5.
        calculate(card, "12.5");
        assertEquals("12.50 $", text(card.findViewById(R.id.discountAmount)));
        ((EditText) card.findViewById(R.id.discountNote)).setText("at the corner shop");
        card.findViewById(R.id.cardHeaderIcon).performClick();
        idle();
        // Picks the icon at index 2 of the picker dialog's list.
        row(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class), 2).performClick();
        save(list, card);

        // A new card gets the "-" direction and currency 840 alongside its name, total and note.
        assertEquals("Club card - 12.5 840 at the corner shop", discounts("DiscountName", "DiscountDirection", "DiscountTotalSaved", "DiscountCurrencyID", "DiscountNote"));
        String icon = discounts("DiscountIcon");
        // The chosen icon replaced the default "select_icon".
        assertFalse(icon.equals("select_icon"));
        assertEquals("Club card", rowText(rows, 0, R.id.name_in_list));
        assertEquals("12.50 $", rowText(rows, 0, R.id.additionalTextField));

        // Edit: reset the saved amount (confirmed), mark the card obsolete.
        row(rows, 0).performClick();
        card = openStarted(list, DiscountCard.class);
        assertEquals("Club card", ((EditText) card.findViewById(R.id.cardHeaderName)).getText().toString());
        card.findViewById(R.id.menuButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0 $", text(card.findViewById(R.id.discountAmount)));
        ((CheckBox) card.findViewById(R.id.isObsolete)).setChecked(true);
        save(list, card);
        // The total is 0 and the obsolete flag is 1, while the icon chosen earlier is kept.
        assertEquals("0 1 " + icon, discounts("DiscountTotalSaved", "DiscountIsObsolete", "DiscountIcon"));
        assertEquals("0 $", rowText(rows, 0, R.id.additionalTextField));

        // A second card goes to the top; dragging it down puts it under the first.
        shadowOf(list).clickMenuItem(R.id.menu_default_add);
        card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("Fuel");
        save(list, card);
        // A new card is placed at position 0, above the existing one.
        assertEquals("Fuel", rowText(rows, 0, R.id.name_in_list));
        // Dragging row 0 to row 1 rewrites the stored positions, so the table order follows the
        // list.
        Screens.drag(rows, 0, 1);
        assertEquals("Club card; Fuel", discounts("DiscountName"));

        // Delete: no record uses the card, so it goes.
        row(rows, 1).performClick();
        card = openStarted(list, DiscountCard.class);
        // Deleting from the card's menu removes the card, since no record points at it.
        shadowOf(card).clickMenuItem(R.id.buttonDelete);
        returnResult(list, card);
        assertEquals("Club card", discounts("DiscountName"));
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
        // The card uses a picture of its own instead of an icon from the picker.
        Screens.pickPicture(card);
        save(list, card);
        Cursor saved = discounts();
        byte[] picture = saved.getBlob(saved.getColumnIndexOrThrow("DiscountIconBlob"));
        assertNotNull(picture);
        // The id names the cache file that is checked at the end.
        int id = saved.getInt(saved.getColumnIndexOrThrow("_id"));
        saved.close();

        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        row(rows, 0).performClick();
        card = openStarted(list, DiscountCard.class);
        ((EditText) card.findViewById(R.id.cardHeaderName)).setText("Club card 2");
        save(list, card);
        saved = discounts();
        assertEquals("Club card 2", saved.getString(saved.getColumnIndexOrThrow("DiscountName")));
        // With a picture stored as a blob, the DiscountIcon name column is null.
        assertNull(saved.getString(saved.getColumnIndexOrThrow("DiscountIcon")));
        // The blob is still there after the re-save, at its original length.
        assertEquals(picture.length, saved.getBlob(saved.getColumnIndexOrThrow("DiscountIconBlob")).length);
        saved.close();
        // The list reads the picture from a cache file named "DiscountIcon_" followed by the
        // card's id.
        assertTrue(new File(card.getCacheDir(), "DiscountIcon_" + id).exists());
    }

    // A card that records use can't be deleted.
    @Test
    public void deleteIsRefusedWhileRecordsUseTheCard() {
        // addDiscount returns the new card's id, which is then linked to the record.
        int used = Screens.addDiscount("Club card", "-", "5");
        int record = Screens.addRecord("-", "50", 1, "", LocalDate.of(2026, 4, 10), 9, false);
        // Setting the record's DiscountID is what makes the card "used".
        Screens.update(DataProvider.recordsUri, record, "DiscountID", used);
        DiscountsActivity list = openFromSidePanel();
        row(list.findViewById(R.id.sectionRecycler), 0).performClick();
        DiscountCard card = openStarted(list, DiscountCard.class);
        shadowOf(card).clickMenuItem(R.id.buttonDelete);
        idle();
        // A message is shown, the card stays open, and its row is kept.
        assertEquals(card.getString(R.string.discount_cannot_remove), Screens.lastMessage());
        assertFalse(card.isFinishing());
        assertEquals("Club card", discounts("DiscountName"));
    }

    // RecordCard's discount row opens the list for selection with the record's direction: only
    // the cards of that direction are offered, and the tapped one goes back to the card.
    @Test
    public void pickACardForARecord() {
        // A "+" card, which must not be offered for an expense record.
        Screens.addDiscount("Bonus miles", "+", "0");
        int club = Screens.addDiscount("Club card", "-", "5");
        RecordCard card = Screens.newRecord(Screens.start(), R.id.records_menu_item_expense);
        card.discountLabel.performClick();
        // Tapping the name opens the list in selection mode for the record's direction.
        card.discountNameText.performClick();

        DiscountsActivity list = openStarted(card, DiscountsActivity.class);
        RecyclerView rows = list.findViewById(R.id.sectionRecycler);
        // Only the "-" card is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Club card", rowText(rows, 0, R.id.name_in_list));
        row(rows, 0).performClick();
        // A tap in selection mode finishes the list, and its result is passed back to the record
        // card.
        assertTrue(list.isFinishing());
        returnResult(card, list);
        assertEquals("Club card", card.discountNameText.getText().toString());
        // The record's tempRecord takes the picked card's id.
        assertEquals(club, card.tempRecord.discountId);
    }
}
