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
import h1.o_2;
import i.d_2;

public final class RecordsActionCallback
        implements BudgetCurrencyListener, ActionMode.Callback {
    public final RecordsFragment fragment;

    public RecordsActionCallback(RecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean b(ActionMode actionfr, MenuBuilder menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        this.fragment.actionMode = actionMode;

        if (menuItem.getItemId() == R.id.menuDelete) {
            o_2 builder = new o_2(fragment.activity);

            String deleteRecordMessage = fragment.o().getString(R.string.prompt_delete_record);
            ((d_2) builder.r).g = deleteRecordMessage;
            builder.v(android.R.string.yes, new ConfirmDeleteListener(this, 0));
            builder.s(android.R.string.no, new ConfirmDeleteListener(this, 1));
            builder.x();

            return true;

        } else if (menuItem.getItemId() == R.id.menuModify) {
            int recordId = this.fragment.selectedRecordId;
            RecordExtras bundle = new RecordExtras().load(this.fragment.activity, recordId);
            bundle.titleRes = R.string.edit_record_card_title;
            bundle.readOnly = false;

            Intent intent = new Intent(this.fragment.activity, RecordCard.class);
            intent.putExtra("PassedRecord", bundle);
            this.fragment.activity.startActivityForResult(intent, 2200);
            this.fragment.actionMode.a();

            return true;
        }

        return false;
    }

    @Override
    public boolean d(ActionMode actionMode, MenuBuilder menu) {
        this.fragment.activity.getMenuInflater().inflate(R.menu.menu_records_on_long_press, menu);
        this.fragment.actionMode = actionMode;

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        this.fragment.actionMode = null;
    }

    @Override
    public void openRecordCard(ActionEvent recordContext) {
        int recordId = recordContext.getId();
        RecordExtras bundle = new RecordExtras().load(this.fragment.activity, recordId);
        bundle.titleRes = 2131886292;

        Intent intent = new Intent(this.fragment.activity, RecordCard.class);
        intent.putExtra("PassedRecord", bundle);
        this.fragment.activity.startActivityForResult(intent, 2200);
    }

    @Override
    public void onIconSelectRequested(CurrencyClearedEvent event) {
        int recordId = event.id;
        this.fragment.selectedRecordId = recordId;
        this.fragment.activity.o().n(this.fragment.actionModeCallback);
    }
}
