/*
 * Observer that passes each new Cursor to one of three list adapters, chosen by the int kind: 0
 * feeds MainActivity.listAdapter, 1 feeds PaymentsCard.dataHelper, and any other value feeds
 * RecordsFragment.adapter.
 */
package app.ui.listeners;

import android.database.Cursor;

import androidx.lifecycle.Observer;

import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;

import app.records.RecordsFragment;

public final class CursorObserver implements Observer {
    public final int type;
    public final Object target;

    /**
     * The target must match the class that its kind expects, or onChanged throws
     * ClassCastException on the first emitted value.
     */
    public CursorObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                Cursor cursor = (Cursor) obj;
                ((MainActivity) this.target).listAdapter.swapCursor(cursor);
                return;
            case 1:
                Cursor cursor2 = (Cursor) obj;
                ((PaymentsCard) this.target).dataHelper.swapCursor(cursor2);
                return;
            default:
                Cursor cursor3 = (Cursor) obj;
                ((RecordsFragment) this.target).adapter.swapCursor(cursor3);
                return;
        }
    }
}
