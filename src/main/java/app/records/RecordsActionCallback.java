/*
 * Serves as the adapter's click listener and as the contextual action mode callback for records. A
 * long-press event stores the record id on the fragment and starts action mode. The menu then
 * either asks for delete confirmation through ConfirmDeleteListener or opens the record in
 * RecordCard for editing. All state lives in fragment fields, so the fragment's two instances of
 * this class act on one selection.
 */
package app.records;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

import app.gallery.ActionEvent;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;

public final class RecordsActionCallback
        implements BudgetCurrencyListener, ActionMode.Callback {
    public final RecordsFragment fragment;

    public RecordsActionCallback(RecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionfr, Menu menu) {
        // Returning false tells the framework that the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        // Stored again so ConfirmDeleteListener can finish the mode after the dialog closes.
        this.fragment.actionMode = actionMode;

        if (menuItem.getItemId() == R.id.menuDelete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);

            String deleteRecordMessage = fragment.getResources().getString(R.string.prompt_delete_record);
            builder.setMessage(deleteRecordMessage);
            builder.setPositiveButton(android.R.string.yes, new ConfirmDeleteListener(this, 0));
            builder.setNegativeButton(android.R.string.no, new ConfirmDeleteListener(this, 1));
            builder.show();

            return true;

        } else if (menuItem.getItemId() == R.id.menuModify) {
            int recordId = this.fragment.selectedRecordId;
            Record bundle = new Record().load(this.fragment.activity, recordId);
            bundle.type = R.string.action_add_payment;
            // Unlike a plain tap in onItemClick, editing from the menu also sets kind to 0.
            bundle.kind = 0;

            Intent intent = new Intent(this.fragment.activity, RecordCard.class);
            intent.putExtra("PassedRecord", bundle);
            // The result returns to the activity under request code 2200, the same code a tap
            // uses.
            this.fragment.activity.startActivityForResult(intent, 2200);
            this.fragment.actionMode.finish();

            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        this.fragment.activity.getMenuInflater().inflate(R.menu.menu_records_on_long_press, menu);
        this.fragment.actionMode = actionMode;

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        // Cleared so that onPause and ConfirmDeleteListener see no active mode.
        this.fragment.actionMode = null;
    }

    @Override
    public void onItemClick(ActionEvent recordContext) {
        int recordId = recordContext.getId();
        Record bundle = new Record().load(this.fragment.activity, recordId);
        bundle.type = R.string.action_add_payment;

        Intent intent = new Intent(this.fragment.activity, RecordCard.class);
        intent.putExtra("PassedRecord", bundle);
        this.fragment.activity.startActivityForResult(intent, 2200);
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {
        int recordId = event.id;
        this.fragment.selectedRecordId = recordId;
        // Starts the mode with the fragment's actionModeCallback, which may be a different
        // instance from this one.
        this.fragment.activity.startSupportActionMode(this.fragment.actionModeCallback);
    }
}
