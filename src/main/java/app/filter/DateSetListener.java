/*
 * Receives a date from the picker, sets it on the filter's start or end Calendar, stores its
 * formatted form in periodValues and refreshes the matching date label.
 */
package app.filter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import app.gallery.AppUtils;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	/**
	 * 1 updates the end; 0 and any other value update the start.
	 */
	public final int type;
	public final DatePeriodFilter owner;

	public DateSetListener(DatePeriodFilter datePeriodFilter, int type) {
		this.type = type;
		this.owner = datePeriodFilter;
	}

	@Override
	public final void onDateSet(DatePicker picker, int year, int month, int day) {
		switch(this.type) {
			case 0: {
				DatePeriodFilter filter = this.owner;
				Calendar calendar = filter.startCalendar;
				// set(year, month, day) leaves the Calendar's time-of-day fields as they were.
				calendar.set(year, month, day);
				// In periodValues, index 1 holds the start date and index 2 the end date; index 0
				// holds the period code written by PeriodSelectionListener.
				filter.periodValues[1] = AppUtils.formatYearAndDay(calendar);
				filter.setDateText(calendar.getTime(), filter.startDateView);
				return;
			}
			case 1: {
				DatePeriodFilter filter = this.owner;
				Calendar calendar = filter.endCalendar;
				calendar.set(year, month, day);
				filter.periodValues[2] = AppUtils.formatYearAndDay(calendar);
				filter.setDateText(calendar.getTime(), filter.endDateView);
				return;
			}
			default: {
				DatePeriodFilter filter = this.owner;
				Calendar calendar = filter.startCalendar;
				calendar.set(year, month, day);
				filter.periodValues[1] = AppUtils.formatYearAndDay(calendar);
				filter.setDateText(calendar.getTime(), filter.startDateView);
				return;
			}
		}
	}
}
