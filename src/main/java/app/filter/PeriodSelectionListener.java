/*
 * Reacts to selections in a DatePeriodFilter's periodicity and period spinners by copying the
 * chosen key or period code into the filter.
 */
package app.filter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class PeriodSelectionListener implements AdapterView.OnItemSelectedListener {
	public final int type;
	public final DatePeriodFilter owner;

	public PeriodSelectionListener(DatePeriodFilter datePeriodFilter, int type) {
		this.type = type;
		this.owner = datePeriodFilter;
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		switch(this.type) {
			case 0: {
				DatePeriodFilter filter = this.owner;
				// Type 0 serves the periodicity spinner, whose selected item is a map; its
				// "PeriodicityKey" entry is stored.
				filter.pendingEndDate = (String) ((HashMap) filter.periodicitySpinner.getSelectedItem()).get("PeriodicityKey");
				return;
			}
			default: {
				DatePeriodFilter filter = this.owner;
				// Looks for the entry whose "Period" label matches the text shown. With no match,
				// periodValues[0] keeps its old code, yet applyPeriodSelection still runs.
				for (int i = 0; i < filter.periodItems.size(); ++i) {
					if (((Map) filter.periodItems.get(i)).get("Period").equals(((TextView) filter.periodSpinner.getSelectedView()).getText())) {
						filter.periodValues[0] = ((Map) filter.periodItems.get(i)).get("PeriodCode").toString();
						break;
					}
				}
				filter.applyPeriodSelection();
				return;
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView) {
	}
}
