package com.dortezo.oleg.wallets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;

import database.AppDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// J19: the shopping list, driven through its own screen as a user does.
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    @After
    public void closeDatabase() throws Exception {
        Screens.closeDatabase();
    }

    // Opens the shopping list from the side panel of the main screen.
    private static ShoppingListActivity open() {
        ShoppingListActivity activity = Screens.fromSidePanel(R.id.nav_shopping_list, ShoppingListActivity.class).get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private static Menu menu(ShoppingListActivity activity) {
        return shadowOf(activity).getOptionsMenu();
    }

    // Types the text into the open item dialog and presses the button.
    private static void answer(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(R.id.shopping_list_dialog_input)).setText(text);
        }
        dialog.getButton(button).performClick();
        idle();
    }

    private static void add(ShoppingListActivity activity, String name) {
        activity.onOptionsItemSelected(menu(activity).findItem(R.id.action_add));
        answer(name, DialogInterface.BUTTON_POSITIVE);
    }

    private static void check(ShoppingListActivity activity, int position) {
        ((CheckBox) row(activity, position).findViewById(R.id.shopping_item_check)).performClick();
        idle();
    }

    private static View row(ShoppingListActivity activity, int position) {
        return Screens.laidOut(activity.recyclerView, position);
    }

    // The names the list shows, top to bottom.
    private static List<String> shown(ShoppingListActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.recyclerView.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.shopping_item_text)).getText().toString());
        }
        return names;
    }

    // The names in the database's order (checked last, then by position).
    private static List<String> stored(ShoppingListActivity activity) {
        List<String> names = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(DataProvider.shoppingListUri, AppDatabase.shoppingListColumns, null, null, "ShoppingListItemSelected, ShoppingListItemPosition");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(1) + (cursor.getInt(2) == 1 ? "+" : ""));
        }
        cursor.close();
        return names;
    }

    // J19: the shopping list opened from the side panel. New items come first; an edit keeps
    // the item's place; a checked item goes last, struck through, and unchecked comes first
    // again; the search shows the names LIKE the text and hides the other menu items until back
    // closes it; a drag reorders; delete removes the row. Each step is read on the screen and in
    // the database, which stores the order the screen shows.
    @Test
    public void addEditCheckSearchReorderAndDelete() {
        ShoppingListActivity activity = open();
        add(activity, "Milk");
        add(activity, "Bread");
        add(activity, "Eggs");
        assertEquals(Arrays.asList("Eggs", "Bread", "Milk"), shown(activity));

        row(activity, 1).performClick();
        answer("Butter", DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("Eggs", "Butter", "Milk"), shown(activity));
        assertEquals(Arrays.asList("Eggs", "Butter", "Milk"), stored(activity));

        check(activity, 0);
        assertEquals(Arrays.asList("Butter", "Milk", "Eggs"), shown(activity));
        assertEquals(Arrays.asList("Butter", "Milk", "Eggs+"), stored(activity));
        TextView eggs = row(activity, 2).findViewById(R.id.shopping_item_text);
        assertTrue((eggs.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        check(activity, 2);
        assertEquals(Arrays.asList("Eggs", "Butter", "Milk"), stored(activity));
        assertEquals(Arrays.asList("Eggs", "Butter", "Milk"), shown(activity));
        assertEquals(0, row(activity, 0).<TextView>findViewById(R.id.shopping_item_text).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        activity.searchView.setIconified(false);
        activity.searchView.setQuery("ilk", false);
        idle();
        assertEquals(Arrays.asList("Milk"), shown(activity));
        assertFalse(menu(activity).findItem(R.id.action_add).isVisible());
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(menu(activity).findItem(R.id.action_add).isVisible());
        assertEquals(Arrays.asList("Eggs", "Butter", "Milk"), shown(activity));

        Screens.fingerDrag(activity.recyclerView, 0, 2);
        assertEquals(Arrays.asList("Butter", "Milk", "Eggs"), shown(activity));
        assertEquals(Arrays.asList("Butter", "Milk", "Eggs"), stored(activity));

        row(activity, 1).performClick();
        answer(null, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("Butter", "Eggs"), shown(activity));
        assertEquals(Arrays.asList("Butter", "Eggs"), stored(activity));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Drag rules: an unchecked item stops above the first checked one and a checked item does
    // not move.
    @Test
    public void dragStopsAboveCheckedItems() {
        ShoppingListActivity activity = open();
        add(activity, "Apples");
        add(activity, "Pears");
        add(activity, "Plums");
        check(activity, 2);
        assertEquals(Arrays.asList("Plums", "Pears", "Apples+"), stored(activity));

        Screens.fingerDrag(activity.recyclerView, 0, 2);
        assertEquals(Arrays.asList("Pears", "Plums", "Apples"), shown(activity));
        Screens.fingerDrag(activity.recyclerView, 2, 0);
        assertEquals(Arrays.asList("Pears", "Plums", "Apples"), shown(activity));
        assertEquals(Arrays.asList("Pears", "Plums", "Apples+"), stored(activity));
    }
}
