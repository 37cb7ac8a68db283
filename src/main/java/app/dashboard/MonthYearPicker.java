/*
 * Builds the month dialog in create and keeps it in dialog, which dialog() returns. Both button
 * listeners receive this instance, and the OK listener also gets the two pickers. create must run
 * before dialog() gives a dialog.
 */
package app.dashboard;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import app.gallery.AppUtils;

import com.dortezo.oleg.wallets.R;

import java.util.Calendar;

/**
 * The dashboard calendar's month picker: a year and a month wheel, starting at the calendar's
 * month. OK hands the pair to listener (PickerConfirmListener), the neutral button the current
 * month (DateDialogClickListener 0), cancel closes it (DateDialogClickListener 1).
 */
public final class MonthYearPicker {
    public final Activity activity;
    public final Calendar calendar;
    /**
     * Assigned by the caller; this class never sets it.
     */
    public DatePickerListener listener;
    /**
     * Null until create runs; each call to create replaces it.
     */
    public AlertDialog dialog;

    public MonthYearPicker(Activity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    public AlertDialog create() {
        NumberPicker yearPicker = new NumberPicker(activity);
        yearPicker.setMinValue(1900);
        yearPicker.setMaxValue(2100);
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        NumberPicker monthPicker = new NumberPicker(activity);
        // The range 0 to 11 matches Calendar.MONTH, so the calendar's month maps straight to a
        // wheel position and monthNames labels each one.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(AppUtils.monthNames);
        monthPicker.setValue(calendar.get(Calendar.MONTH));
        LinearLayout layout = new LinearLayout(activity);
        // Added first, so the month wheel sits left of the year wheel in the default horizontal
        // layout.
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new PickerConfirmListener(this, yearPicker, monthPicker))
                .setNeutralButton(R.string.current_month, new DateDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new DateDialogClickListener(this, 1))
                .create();
        return dialog;
    }

    public AlertDialog dialog() {
        // Returns null if create has not been called yet.
        return dialog;
    }
}
