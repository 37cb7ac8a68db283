/*
 * Holds the views of one record row for RecordAdapter and, when the adapter's mode is 2, gives the
 * row a context menu with two actions. The menu handler finds the row's _id through the adapter's
 * cursor at lastBoundPosition. It then either opens RecordCard with the loaded Record, marked by
 * the add-payment string id, or clears the record's IsMaster flag through the content provider and
 * swaps in a fresh cursor of the remaining IsMaster = 1 records. The adapter must have set
 * lastBoundPosition to the pressed row before a menu item is chosen.
 */
package app.records;

import androidx.recyclerview.widget.RecyclerView;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;

import database.AppDatabase;
import sql.SelectionBuilder;

public final class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
    /**
     * The adapter supplies the mode, the cursor, lastBoundPosition, the launching activity and the
     * cursor swap that the menu handler uses.
     */
    public final RecordAdapter owner;

    public final ConstraintLayout itemLayout;
    public final ChipGroup tagGroup;

    public final TextView nameText, amountText, balanceText, totalText, noteText;
    public final ImageView accountIcon, copyIcon, editIcon, moveIcon, starIcon, categoryIcon;

    public RecordViewHolder(RecordAdapter owner, View view) {
        super(view);
        this.owner = owner;
        itemLayout = view.findViewById(R.id.recordItemLayout);
        nameText = view.findViewById(R.id.cat_name);
        amountText = view.findViewById(R.id.fragment_records_item_day_of_week);
        balanceText = view.findViewById(R.id.cat_balance);
        noteText = view.findViewById(R.id.record_note);
        accountIcon = view.findViewById(R.id.flagLayout);
        moveIcon = view.findViewById(R.id.recordMoveButton);
        editIcon = view.findViewById(R.id.recordEditButton);
        copyIcon = view.findViewById(R.id.recordCopyButton);
        categoryIcon = view.findViewById(R.id.record_category_icon);
        tagGroup = view.findViewById(R.id.tagGroup);
        starIcon = view.findViewById(R.id.starLayout);
        totalText = view.findViewById(R.id.total_balance);
        // Other modes register no listener, so their rows get no context menu and onMenuItemClick
        // is never reached from them.
        if (owner.mode == 2) itemLayout.setOnCreateContextMenuListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        final int id = v.getId();
        // Menu items are told apart only by group id, 3333 or 4444; the item id is the pressed
        // view's id and is never read back.
        menu.add(3333, id, 0, R.string.make_single).setOnMenuItemClickListener(this);
        menu.add(4444, id, 0, R.string.action_add_payment).setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The row comes from owner.lastBoundPosition, not from this holder's own position;
        // CardLongClickListener with kind 0 writes that field on long click. getColumnIndexOrThrow
        // throws if the cursor has no _id column.
        Cursor cursor = owner.getCursorAt(owner.lastBoundPosition);
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

        switch (item.getGroupId()) {
            case 4444:
                Intent intent = new Intent(owner.activity, RecordCard.class);
                Record record = new Record().load(owner.activity, id);
                // type is set to the resource id of the add-payment string, and that value reaches
                // RecordCard in the PassedRecord extra.
                record.type = R.string.action_add_payment;
                intent.putExtra("PassedRecord", record);
                owner.activity.startActivity(intent);
                break;
            case 3333:
                // clear the master flag, then reload the remaining master records
                ContentValues values = new ContentValues();
                values.put("IsMaster", 0);
                owner.activity.getContentResolver()
                        .update(DataProvider.recordsUri,
                                values,
                                SelectionBuilder.concat("_id = ", id),
                                null);
                // Only IsMaster = 1 rows are queried, so the record just cleared drops out of the
                // list. Rows sort by DayInYear first, then Year, Month and the time fields, all
                // descending.
                owner.swapCursor(owner.activity.getContentResolver().query(DataProvider.recordsUri,
                        AppDatabase.joinedRecordColumns,
                        "IsMaster = 1",
                        null,
                        "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC"));
                Toast.makeText(owner.activity, R.string.made_single, Toast.LENGTH_SHORT).show();
                break;
        }
        // Every menu item click is reported as handled, including one from any group other than
        // the two above.
        return true;
    }
}
