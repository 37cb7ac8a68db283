/*
 * Opens a date dialog for the start or end of a DatePeriodFilter's custom period, prefilled from
 * the matching Calendar, and passes the picked date to a DateSetListener that writes it back into
 * the filter.
 */
package app.filter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;

import app.gallery.AppUtils;

public final class DatePickerClickListener implements View.OnClickListener {
	/**
	 * 0 edits the start, 1 edits the end, and any other value edits the start with no bound.
	 */
	public final int type;
	public final DatePeriodFilter owner;

	public DatePickerClickListener(DatePeriodFilter datePeriodFilter, int type) {
		this.type = type;
		this.owner = datePeriodFilter;
	}

	@Override
	public final void onClick(View view) {
		switch(this.type) {
			case 0: {
				DatePeriodFilter filter = this.owner;
				int theme = AppUtils.getThemeDialogStyle();
				// DateSetListener type 2 falls into its default branch, which updates the start
				// date just as its type 0 does.
				DateSetListener listener = new DateSetListener(filter, 2);
				Calendar calendar = filter.startCalendar;
				// Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based, as DatePickerDialog
				// expects) and DAY_OF_MONTH.
				int year = calendar.get(1);
				int month = calendar.get(2);
				int day = calendar.get(5);
				Context context = filter.context;
				DatePickerDialog dialog = new DatePickerDialog(context, theme, listener, year, month, day);
				// The start cannot be picked after the current end, which keeps the range ordered.
				dialog.getDatePicker().setMaxDate(filter.endCalendar.getTimeInMillis());
				dialog.show();
				return;
			}
			case 1: {
				DatePeriodFilter filter = this.owner;
				int theme = AppUtils.getThemeDialogStyle();
				DateSetListener listener = new DateSetListener(filter, 1);
				Calendar calendar = filter.endCalendar;
				int year = calendar.get(1);
				int month = calendar.get(2);
				int day = calendar.get(5);
				Context context = filter.context;
				DatePickerDialog dialog = new DatePickerDialog(context, theme, listener, year, month, day);
				// Mirror rule: the end cannot be picked before the current start.
				dialog.getDatePicker().setMinDate(filter.startCalendar.getTimeInMillis());
				dialog.show();
				return;
			}
			default: {
				DatePeriodFilter filter = this.owner;
				int theme = AppUtils.getThemeDialogStyle();
				DateSetListener listener = new DateSetListener(filter, 0);
				Calendar calendar = filter.startCalendar;
				int year = calendar.get(1);
				int month = calendar.get(2);
				int day = calendar.get(5);
				Context context = filter.context;
				new DatePickerDialog(context, theme, listener, year, month, day).show();
				return;
			}
		}
	}
}
