/*
 * Holds the latest records cursor in LiveData, so observers receive each cursor that
 * RecordsFragment loads.
 */
package app.records;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RecordsViewModel extends ViewModel {
    public final MutableLiveData cursorData = new MutableLiveData();

    public final void setCursor(final Cursor cursor) {
        cursorData.setValue(cursor);
    }
}
