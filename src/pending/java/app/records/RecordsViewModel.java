package app.records;

import android.database.Cursor;

import androidx.lifecycle.F_2;
import androidx.lifecycle.ViewModel;

public final class RecordsViewModel extends ViewModel {
    public final F_2 cursorData = new F_2();

    public final void setCursor(final Cursor cursor) {
        cursorData.h(cursor);
    }
}
