/*
 * Confirms the deletion of one shopping item from a dialog, whichever button was pressed. It
 * deletes the provider row by _id and removes the matching items from the activity's list. It then
 * refreshes the whole adapter, shows a short removed toast and hides the keyboard.
 */
package shoppinglist;

import android.content.DialogInterface;
import android.widget.Toast;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.R;

import java.util.Iterator;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
    public final ShoppingListActivity activity;
    public final int itemId;

    public DeleteItemClickListener(ShoppingListActivity activity, int itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getContentResolver().delete(DataProvider.shoppingListUri, "_id = ".concat(String.valueOf(itemId)), null);
        // Removing through the iterator lets items drop out during the loop without
        // ConcurrentModificationException. Every entry with this id is removed, not just the
        // first.
        Iterator it = activity.items.iterator();
        while (it.hasNext()) {
            if (((ShoppingItem) it.next()).id == itemId) {
                it.remove();
            }
        }
        activity.adapter.notifyDataSetChanged();
        Toast.makeText(activity, R.string.removed,
                0).show();
        AppUtils.hideKeyboard(activity);
    }
}
