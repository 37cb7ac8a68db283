/*
 * Saves the text from an edit dialog as a shopping item name, either adding a new item or renaming
 * an existing one. Input that is blank after trimming, or equal to the original name, only shows a
 * toast. For itemId -1 it inserts a new unchecked item at position 0 and reads its id from the
 * returned URI. It then puts the item first in the activity's list and schedules a follow-up
 * action after 200 ms. For any other id it renames the matching item in memory and in the
 * provider.
 */
package shoppinglist;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.R;

import app.ui.support.ListActionRunnable;

import java.util.Iterator;

import sql.SelectionBuilder;

public final class SaveItemClickListener implements DialogInterface.OnClickListener {
    public final ShoppingListActivity activity;
    public final EditText editText;
    public final String originalName;
    public final int itemId;

    public SaveItemClickListener(ShoppingListActivity activity, EditText editText, String originalName, int itemId) {
        this.activity = activity;
        this.editText = editText;
        this.originalName = originalName;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is trimmed before the check, so input of only spaces counts as empty; "  "
        // trims to "" and only the empty-name toast shows.
        if (editText.getText().toString().trim().equals("")) {
            Toast.makeText(activity, R.string.empty_item_name, 0).show();
            return;
        }
        if (editText.getText().toString().trim().equals(originalName)) {
            Toast.makeText(activity, R.string.unchanged,
                    0).show();
        } else {
            AppUtils.hideKeyboard(activity);
            String name = editText.getText().toString().trim();
            // -1 marks a new item; any other value is the _id of an existing row.
            if (itemId == -1) {
                // updatePositions runs before the new item is written with position 0 and placed
                // at index 0.
                activity.updatePositions();
                ShoppingItem item = new ShoppingItem();
                item.name = name;
                item.selected = 0;
                item.position = 0;
                ContentValues values = item.toContentValues();
                // toContentValues puts the default id 0 under _id, so it is replaced with null
                // here so the provider assigns a new key.
                values.putNull("_id");
                // The new id is the last path segment of the inserted row's URI: a URI ending in
                // /5 gives id 5.
                item.id = Integer.parseInt(activity.getContentResolver().insert(DataProvider.shoppingListUri, values).getLastPathSegment());
                activity.items.add(0, item);
                activity.adapter.notifyItemRangeInserted(0, 1);
                // ListActionRunnable receives the activity and action code 20 after a 200 ms
                // delay.
                new Handler().postDelayed(new ListActionRunnable(activity, 20), 200L);
            } else {
                Iterator it = activity.items.iterator();
                while (it.hasNext()) {
                    ShoppingItem next = (ShoppingItem) it.next();
                    // Only the first item with this id is renamed and written, because break ends
                    // the loop after it.
                    if (next.id == itemId) {
                        next.name = name;
                        activity.getContentResolver().update(DataProvider.shoppingListUri, next.toContentValues(), SelectionBuilder.concat("_id = ", itemId), null);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            Toast.makeText(activity, R.string.changes_saved,
                    0).show();
        }
    }
}
