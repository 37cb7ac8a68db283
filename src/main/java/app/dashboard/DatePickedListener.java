/*
 * Receives a picked date value and writes it into the DateFilterPanel it was built with, and kind
 * chooses which part of the date it sets. Each handler stores the value in the panel's field and
 * in preferences under the panel's key, updates the labels, recomputes the range, then calls the
 * listener's onCustomPeriod followed by onReset. A value of -1 clears that part: clearing the year
 * also clears month and day, and any month change resets the day.
 */
package app.dashboard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import prefs.AppPreferences;

import app.gallery.AppUtils;
import com.dortezo.oleg.wallets.R;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final DateFilterPanel controller;

    public DatePickedListener(DateFilterPanel controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth) {
        // Kinds follow the panel's wiring: 0 is the year, 1 the month, and any other value the
        // day; each handler reads only its own argument and ignores the other two.
        switch(kind) {
            case 0:
                onYearSet(year);
                return;
            case 1:
                onMonthSet(month);
                return;
            default:
                onDaySet(dayOfMonth);
                return;
        }
    }

    private void onYearSet(int year) {
        DateFilterPanel controller = this.controller;
        // getClass() throws NullPointerException if controller is null, so nothing is stored in
        // that case.
        controller.getClass();
        controller.year = Integer.toString(year);
        AppPreferences.putString(controller.yearPrefKey, controller.year);
        if (controller.year.equals("-1")) {
            controller.hasYear = false;
            controller.hasMonth = false;
            TextView textview = controller.yearView;
            textview.setText(R.string.choose_year);
            textview = controller.monthView;
            textview.setText(R.string.choose_month);
            textview = controller.dayView;
            textview.setText(R.string.choose_day);
            // Month and day depend on a year, since the pickers refuse to open without one, so
            // they are reset and saved as -1 too.
            controller.month = "-1";
            controller.day = "-1";
            AppPreferences.putString(controller.monthPrefKey, controller.month);
            AppPreferences.putString(controller.dayPrefKey, controller.day);
        } else {
            controller.hasYear = true;
            TextView textview = controller.yearView;
            textview.setText(controller.year);
        }
        // This must run after the fields are updated, because updateDateRange reads year, month
        // and day from the panel.
        controller.updateDateRange();
        String s = controller.rangeStart;
        String s2 = controller.rangeEnd;
        FilterListener listener = controller.listener;
        listener.onCustomPeriod(s, s2);
        listener.onReset();
    }

    private void onMonthSet(int month) {
        DateFilterPanel controller = this.controller;
        controller.getClass();
        controller.month = Integer.toString(month);
        // The old day may not exist in the new month; Calendar is lenient by default, so day 31
        // kept with a 30-day month would make updateDateRange land on the 1st of the next month.
        controller.day = "-1";
        AppPreferences.putString(controller.monthPrefKey, controller.month);
        AppPreferences.putString(controller.dayPrefKey, controller.day);
        TextView textview = controller.dayView;
        textview.setText(R.string.choose_day);
        if (controller.month.equals("-1")) {
            controller.hasMonth = false;
            textview = controller.monthView;
            textview.setText(R.string.choose_month);
        } else {
            controller.hasMonth = true;
            textview = controller.monthView;
            // month is 0-based, matching both Calendar.MONTH and the picker's 0..11 values.
            textview.setText(AppUtils.monthNames[month]);
        }
        controller.updateDateRange();
        String s = controller.rangeStart;
        String s1 = controller.rangeEnd;
        FilterListener listener = controller.listener;
        listener.onCustomPeriod(s, s1);
        listener.onReset();
    }

    private void onDaySet(int dayOfMonth) {
        TextView textview;
        DateFilterPanel controller = this.controller;
        controller.getClass();
        controller.day = Integer.toString(dayOfMonth);
        AppPreferences.putString(controller.dayPrefKey, controller.day);
        if (controller.day.equals("-1")) {
            textview = controller.dayView;
            textview.setText(R.string.choose_day);
        } else {
            textview = controller.dayView;
            textview.setText(controller.day);
        }
        controller.updateDateRange();
        String s = controller.rangeStart;
        String s1 = controller.rangeEnd;
        FilterListener listener = controller.listener;
        listener.onCustomPeriod(s, s1);
        listener.onReset();
    }
}
