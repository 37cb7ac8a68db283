/*
 * Handles checkbox toggles, and kind decides how target is read. Kind 0 treats target as a
 * shopping row holder: it stores the item's new checked flag and position through the shopping
 * list provider. It then moves the item in the adapter's list, to the last index when checked and
 * to index 0 when unchecked. It posts the RecyclerView notifications and, after 200 ms, two
 * follow-up tasks. Kind 1 treats target as a wallet card and toggles whether the card's inputs can
 * be edited. Any other kind does nothing.
 */
package shoppinglist;

import tasks.PositionRunnable;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ShoppingList.ShoppingListActivity;
import com.dortezo.oleg.wallets.Wallets.WalletCard;

import background.CallbackJob;

import app.ui.support.ListActionRunnable;

import app.ui.wallets.WalletCardCallback;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Picks the branch in onCheckedChanged: 0 for a ShoppingItemViewHolder and 1 for a WalletCard.
     * If target is of any other type, the cast in that branch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                ShoppingItemViewHolder viewHolder = (ShoppingItemViewHolder) target;

                // The activity is reached through the adapter's search listener, which holds it.
                SearchTextListener listener = viewHolder.adapter.searchListener;

                // This binding position indexes activity.items and is also the source index for
                // the move in the adapter's list.
                int position = viewHolder.getBindingAdapterPosition();
                // An unchecked item keeps this 0, so it is written with position 0. A checked item
                // replaces it with the result of the query below.
                int lastPosition = 0;
                int newPos;
                ShoppingListActivity activity = listener.activity;
                if (isChecked) {
                    // A checked row goes to the last index of the list; with 5 items, for example,
                    // it lands at index 4.
                    newPos = activity.items.size() - 1;
                    // Checked items are stored after the highest existing position
                    Cursor cursor = activity.getContentResolver().query(
                            DataProvider.shoppingListUri,
                            new String[]{"MAX (ShoppingListItemPosition) AS MAXIMUM_POSITION"},
                            null, null, null);
                    // The MAX aggregate gives a single row, so this loop runs once. lastPosition
                    // becomes the stored maximum plus 1: a maximum of 7 gives 8.
                    while (cursor.moveToNext()) {
                        lastPosition = cursor.getInt(cursor.getColumnIndexOrThrow("MAXIMUM_POSITION")) + 1;
                    }
                    cursor.close();
                } else {
                    // updatePositions is called before this item is written with position 0 and
                    // moved to index 0.
                    activity.updatePositions();
                    newPos = 0;
                }
                ((ShoppingItem) activity.items.get(position)).selected = isChecked ? 1 : 0;
                ((ShoppingItem) activity.items.get(position)).position = lastPosition;
                // Only the selected flag and the position go to the provider, matched by the
                // item's _id. The in-memory item was set first, so the values read here are the
                // new ones.
                ContentValues values = new ContentValues();
                values.put("ShoppingListItemSelected", ((ShoppingItem) activity.items.get(position)).selected);
                values.put("ShoppingListItemPosition", ((ShoppingItem) activity.items.get(position)).position);
                activity.getContentResolver().update(DataProvider.shoppingListUri, values, "_id = " + ((ShoppingItem) activity.items.get(position)).id, null);
                ShoppingListAdapter adapter = activity.adapter;

                // The adapter's list changes here, but its notifications are posted instead of
                // sent. They therefore run after this checkbox callback returns.
                AppUtils.moveListItem(position, newPos, adapter.items);
                adapter.recyclerView.post(new PositionUpdateTask(adapter, position, newPos));

                // The first visible row is read now, before the posted move runs, and is handed to
                // the delayed PositionRunnable.
                int firstVisiblePosition = ((LinearLayoutManager) adapter.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // new Handler() binds to the calling thread's Looper, which the UI thread running
                // this callback has. Both follow-ups run after 200 ms.
                Handler handler = new Handler();
                handler.postDelayed(
                        new PositionRunnable(firstVisiblePosition, 2, adapter),
                        200L);
                Handler handler2 = new Handler();
                // The ListActionRunnable gets this listener and action code 21, not the view
                // holder.
                handler2.postDelayed(new ListActionRunnable(this, 21), 200L);
                break;

            case 1:
                WalletCard card = (WalletCard) target;
                // Checking and unchecking set the same three views to opposite enabled states, so
                // the card's currency, rate and position can be edited only while unchecked.
                if (isChecked) {
                    // The job is built from a callback that wraps the card, together with the
                    // card's current currency code.
                    new CallbackJob(new WalletCardCallback(card), card.currencyState.code);
                    card.currencyLabelView.setEnabled(false);
                    card.rateView.setEnabled(false);
                    card.positionView.setEnabled(false);
                } else {
                    card.currencyLabelView.setEnabled(true);
                    card.rateView.setEnabled(true);
                    card.positionView.setEnabled(true);
                }
                break;

            // Kinds 2 and 3 and the default copy the preference library's own checkbox and switch
            // listeners, which the preferences set up themselves; the app never builds these kinds.
            /*
            case 2:
                Boolean checkBoxValue = isChecked;
                CheckBoxPreference ckb = (CheckBoxPreference) target;
                if (!ckb.a(checkBoxValue)) {
                    compoundButton.setChecked(!isChecked);
                    break;
                } else {
                    ckb.x(isChecked);
                    break;
                }

            case 3:
                Boolean switchValue = isChecked;
                SwitchPreference sw = (SwitchPreference) target;
                if (!sw.a(switchValue)) {
                    compoundButton.setChecked(!isChecked);
                    break;
                } else {
                    sw.x(isChecked);
                    break;
                }

            default:
                Boolean switchCompatValue = isChecked;
                SwitchPreferenceCompat swCompat = (SwitchPreferenceCompat) target;
                if (!swCompat.a(switchCompatValue)) {
                    compoundButton.setChecked(!isChecked);
                    break;
                } else {
                    swCompat.x(isChecked);
                    break;
                }
            */
        }
    }
}
