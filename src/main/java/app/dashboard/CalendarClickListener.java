/*
 * Handles clicks on the dashboard calendar's navigation controls, picking the action by kind. Kind
 * 0 moves the shown month forward and kind 1 moves it back. Any other kind opens a month-and-year
 * picker whose result goes back to the same calendar view through a DatePickerListener of kind 0.
 */
package app.dashboard;

import android.view.View;

import com.dortezo.oleg.wallets.Dashboards.DashboardCalendarView;
import com.dortezo.oleg.wallets.MainActivity;

public final class CalendarClickListener implements View.OnClickListener {
    public final int kind;
    public final DashboardCalendarView calendarView;

    public CalendarClickListener(DashboardCalendarView calendarView, int kind) {
        this.kind = kind;
        this.calendarView = calendarView;
    }

    @Override
    public final void onClick(View view) {
        DashboardCalendarView calendarView = this.calendarView;
        switch (kind) {
            case 0:
                {
                    // Next month
                    calendarView.executor.shutdownNow();
                    // Calendar field 2 is MONTH, and add() carries over, so adding 1 to December
                    // gives January of the next year. The view's executor is shut down first,
                    // which cancels its queued and running tasks before updateCalendar rebuilds
                    // the grid.
                    calendarView.calendar.add(2, 1);
                    calendarView.updateCalendar();
                    return;
                }
            case 1:
                {
                    // Previous month
                    calendarView.executor.shutdownNow();
                    calendarView.calendar.add(2, -1);
                    calendarView.updateCalendar();
                    return;
                }
            default:
                {
                    MonthYearPicker picker = new MonthYearPicker((MainActivity) calendarView.getContext(), calendarView.calendar);
                    // With kind 0, the picked year and month overwrite this calendar and redraw
                    // it.
                    picker.listener = new DatePickerListener(calendarView, 0);
                    picker.create().show();
                    return;
                }
        }
    }
}
