/*
 * Dialog button handler for MonthYearPicker. Mode 0 reports the current year and month to the
 * picker's DatePickerListener, and any other mode cancels the picker's dialog.
 */
package app.dashboard;

import android.content.DialogInterface;

import java.util.Calendar;
import java.util.TimeZone;


public final class DateDialogClickListener implements DialogInterface.OnClickListener {
    public final MonthYearPicker owner;
    public final int mode;

    public DateDialogClickListener(MonthYearPicker owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                final Calendar c = Calendar.getInstance(TimeZone.getDefault());
                DatePickerListener listener = (DatePickerListener) owner.listener;
                // The month comes from Calendar, so it is zero-based (January is 0); the day
                // argument is always 0.
                listener.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), 0);
                break;
            default:
                owner.dialog().cancel();
        }
    }
}
