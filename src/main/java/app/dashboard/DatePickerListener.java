/*
 * Applies a date picked in a dialog to its owner, chosen by kind. Kind 0 sets only the year and
 * month on a dashboard calendar view and redraws it. Any other kind sets the whole date on a
 * record card and refreshes its date text.
 */
package app.dashboard;

import android.app.DatePickerDialog;
import android.view.KeyEvent;
import android.widget.DatePicker;

import com.dortezo.oleg.wallets.Dashboards.DashboardCalendarView;
import com.dortezo.oleg.wallets.Records.RecordCard;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final KeyEvent.Callback owner;

    public DatePickerListener(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        switch (kind) {
            case 0:
                {
                    DashboardCalendarView calendarView = (DashboardCalendarView) this.owner;
                    Calendar calendar = calendarView.calendar;
                    calendar.set(1, year);
                    // The picker's month is 0-based like Calendar.MONTH, so it is set unchanged.
                    // The picked day of month is ignored.
                    calendar.set(2, month);
                    calendarView.updateCalendar();
                    return;
                }
            default:
                {
                    RecordCard recordCard = (RecordCard) this.owner;
                    // set(year, month, day) changes only those three fields, so the record's time
                    // of day stays as it was.
                    recordCard.calendar.set(year, month, dayOfMonth);
                    recordCard.updateDateView();
                    return;
                }
        }
    }
}
