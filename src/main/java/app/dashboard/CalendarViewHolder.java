/*
 * Dashboard holder for the daily trend calendar, titled with the base currency symbol and
 * refreshed on every bind.
 */
package app.dashboard;

import android.view.View;
import android.widget.TextView;

import com.dortezo.oleg.wallets.Dashboards.DashboardCalendarView;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import app.ui.currency.Currency;

public final class CalendarViewHolder extends ImageViewHolder {
    public final DashboardCalendarView calendarView;

    {
        final Currency state = new Currency();
        state.loadBaseCurrency();

        TextView labelView = itemView.findViewById(R.id.calendarLabelView);
        labelView.setText(ThisApp.instance.getResources().getString(R.string.title_dailyTrend, state.symbol));

        calendarView = itemView.findViewById(R.id.calendarView);
        calendarView.getMeasuredHeight();
    }

    public CalendarViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bind() {
        calendarView.updateCalendar();
    }
}
