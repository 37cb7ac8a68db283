/*
 * Opens the dialogs behind the date filter panel's controls, and kind chooses which one. Year,
 * month and day each get a NumberPicker dialog whose OK, cancel and remove buttons get separate
 * handlers; the OK handler is given the picker and a CategoriesContext carrying a
 * DatePickedListener of the matching kind, which writes the value back into the panel. Month needs
 * a year and day needs both, otherwise a toast is shown and no dialog opens. The last kind lists
 * the saved filters, read from the content provider in position order, and hands them to a
 * DashboardItemsAdapter together with the panel's callback, label and clear button.
 */
package app.dashboard;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import app.filter.FilterData;
import app.gallery.AppUtils;
import app.gallery.PickerConfirmAction;
import app.gallery.PickerDismissAction;
import app.ui.listeners.DialogClickListener;
import database.AppDatabase;
import androidx.appcompat.app.AlertDialog;
import app.callbacks.CategoriesContext;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class FilterClickListener implements View.OnClickListener {
    public final int kind;
    public final DateFilterPanel controller;

    public FilterClickListener(DateFilterPanel controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // Kinds match DateFilterPanel's wiring: 0 is the year label, 1 the month label, 2 the day
        // label and 3 the filter label; any other value also opens the filter list.
        switch(kind) {
            case 0:
                showYearPicker();
                return;
            case 1:
                showMonthPicker();
                return;
            case 2:
                showDayPicker();
                return;
            default:
                showFilterDialog();
                return;
        }
    }

    private void showYearPicker() {
        DateFilterPanel controller = this.controller;
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Starts from the stored year so the picker can open on a year already chosen.
        calendar.set(Calendar.YEAR, Integer.parseInt(controller.year));
        CategoriesContext datePickerAnimationContext = new CategoriesContext(9, false);
        datePickerAnimationContext.dateSetListener = new DatePickedListener(controller, 0);
        Activity activity = controller.activity;
        String[] arr = AppUtils.getYearRange(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View content = activity.getLayoutInflater().inflate(R.layout.dialog_year_picker, null);
        NumberPicker picker = content.findViewById(R.id.year_picker);
        // The displayed strings are indexed by value minus the minimum, so arr is expected to hold
        // consecutive ascending years, with its first and last entries giving the bounds.
        picker.setMinValue(Integer.parseInt(arr[0]));
        picker.setMaxValue(Integer.parseInt(arr[arr.length - 1]));
        picker.setDisplayedValues(arr);

        // Select the current year when it is offered, else the last year of the range
        String pattern = Integer.toString(calendar.get(Calendar.YEAR));
        // flag turns true when the calendar's year appears in the offered range; a year beyond its
        // last entry leaves flag false, and the picker then opens on that last entry instead.
        boolean flag = false;
        if (pattern == null) {
            for (int i = 0; i < arr.length; i++)
                if (arr[i] == null) {
                    flag = true;
                    break;
                }
        } else {
            for (int j = 0; j < arr.length; j++)
                if (pattern.equals(arr[j])) {
                    flag = true;
                    break;
                }
        }
        picker.setValue(flag ? calendar.get(Calendar.YEAR) : Integer.parseInt(arr[arr.length - 1]));
        builder.setView(content);
        builder.setPositiveButton(android.R.string.ok, new PickerConfirmAction(datePickerAnimationContext, 4, picker));
        builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(12));
        builder.setNeutralButton(R.string.remove_date_filter, new PickerDismissAction(datePickerAnimationContext, 7));
        builder.create().show();
    }

    private void showMonthPicker() {
        DateFilterPanel controller = this.controller;
        // hasYear is kept by the panel and DatePickedListener; without a year, updateDateRange
        // ignores the month entirely.
        if (!controller.hasYear) {
            Activity activity = controller.activity;
            Toast.makeText(activity, R.string.before_month_year, Toast.LENGTH_SHORT).show();
        } else {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            if (controller.hasMonth) {
                // Day 1 is set before the month so the lenient Calendar cannot roll over: on the
                // 31st, setting month 3 would otherwise normalise to the 1st of month 4 and preset
                // the wrong month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.MONTH, Integer.parseInt(controller.month));
            }
            CategoriesContext datePickerAnimationContext = new CategoriesContext(8, false);
            datePickerAnimationContext.dateSetListener = new DatePickedListener(controller, 1);
            Activity activity = controller.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View content = activity.getLayoutInflater().inflate(R.layout.dialog_month_picker, null);
            NumberPicker picker = content.findViewById(R.id.month_picker);
            // Values 0..11 match Calendar.MONTH and index AppUtils.monthNames, which therefore
            // needs at least twelve entries.
            picker.setMinValue(0);
            picker.setMaxValue(11);
            picker.setValue(calendar.get(Calendar.MONTH));
            picker.setDisplayedValues(AppUtils.monthNames);
            builder.setView(content);
            builder.setPositiveButton(android.R.string.ok, new PickerConfirmAction(datePickerAnimationContext, 3, picker));
            builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(11));
            builder.setNeutralButton(R.string.remove_month_filter, new PickerDismissAction(datePickerAnimationContext, 6));
            builder.create().show();
        }
    }

    private void showDayPicker() {
        DateFilterPanel controller = this.controller;
        if (!controller.hasYear || !controller.hasMonth) {
            Activity activity = controller.activity;
            Toast.makeText(activity, R.string.before_day_month_year, Toast.LENGTH_SHORT).show();
        } else {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            // Today's day is read before the calendar is moved to the chosen month, so it can
            // serve as the preset when no day is stored.
            int today = calendar.get(Calendar.DAY_OF_MONTH);
            // Resetting to day 1 before changing year and month avoids a lenient rollover into the
            // following month, as in the month picker.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, Integer.parseInt(controller.year));
            calendar.set(Calendar.MONTH, Integer.parseInt(controller.month));
            if (!controller.day.equals("-1")) {
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(controller.day));
            } else {
                // Today's day is clamped to the chosen month's length: on the 31st with a 30-day
                // month the preset is 30, and with February of a leap year it is 29.
                calendar.set(Calendar.DAY_OF_MONTH, Math.min(today, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
            CategoriesContext datePickerAnimationContext = new CategoriesContext(7, false);
            datePickerAnimationContext.dateSetListener = new DatePickedListener(controller, 2);
            Activity activity = controller.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View content = activity.getLayoutInflater().inflate(R.layout.dialog_day_picker, null);
            NumberPicker picker = content.findViewById(R.id.day_picker);
            picker.setMinValue(1);
            // The upper bound follows the chosen month, so only days that exist in it can be
            // picked.
            picker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            picker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            builder.setView(content);
            builder.setPositiveButton(android.R.string.ok, new PickerConfirmAction(datePickerAnimationContext, 2, picker));
            builder.setNegativeButton(R.string.button_cancel, new DialogClickListener(9));
            builder.setNeutralButton(R.string.remove_day_filter, new PickerDismissAction(datePickerAnimationContext, 4));
            builder.create().show();
        }
    }

    private void showFilterDialog() {
        DateFilterPanel controller = this.controller;
        Activity activity = controller.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.past_income_filter);
        RecyclerView dialogView = (RecyclerView) activity.getLayoutInflater().inflate(R.layout.dialog_sorting, null);
        dialogView.setLayoutManager(new LinearLayoutManager(activity));
        // Rows come back ordered by the FilterPosition column, so the dialog lists filters in
        // their saved order.
        Cursor cursor = activity.getContentResolver().query(DataProvider.filtersUri, AppDatabase.filterColumns, null, null, "FilterPosition");
        // The list is rebuilt each time the dialog opens, so filters added or removed since the
        // last opening are shown.
        controller.filterItems = new ArrayList();
        while (cursor.moveToNext()) {
            FilterData filterData = new FilterData();
            // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent from the
            // projection in AppDatabase.filterColumns.
            filterData.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            filterData.name = cursor.getString(cursor.getColumnIndexOrThrow("FilterName"));
            filterData.icon = cursor.getString(cursor.getColumnIndexOrThrow("FilterIcon"));
            filterData.iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("FilterIconBlob"));
            controller.filterItems.add(filterData);
        }
        // Each row's values are already copied into its FilterData, so the cursor can be closed
        // before the adapter uses the list.
        cursor.close();
        ArrayList arraylist = controller.filterItems;
        Activity activity1 = controller.activity;
        FilterCallback callback = controller.callback;
        TextView filterLabel = controller.filterView;
        ImageView clearBtn = controller.clearView;
        DashboardItemsAdapter adapter = new DashboardItemsAdapter(activity1, arraylist, callback, filterLabel, clearBtn);
        dialogView.setAdapter(adapter);
        builder.setView(dialogView);
        builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(10));
        // Unlike the picker dialogs, the remove handler here gets the panel itself rather than a
        // CategoriesContext.
        builder.setNeutralButton(R.string.remove_filter, new PickerDismissAction(controller, 5));
        // show() returns the created AlertDialog, which the adapter keeps in its preferences
        // field.
        adapter.preferences = builder.show();
    }
}
