/*
 * Binds one prepared calendar day cell, as a Runnable, to a CalendarDayViewHolder: colors, texts
 * and the click action. A day whose month differs from the adapter's shown calendar month gets the
 * dimmed backgroundHighlight color on all three texts. A day in the shown month that matches today
 * gets an accent day number and a highlighted background. A zero amount or total leaves its text
 * empty. Tapping the cell hands dayKey to ClickActionListener kind 0, which lists that day's
 * records.
 */
package app.dashboard;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dortezo.oleg.wallets.Dashboards.DashboardCalendarView;
import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.util.Calendar;

public final class CalendarDayBinder implements Runnable {
    public final DashboardAdapter adapter;
    public final int month;
    public final CalendarDayViewHolder holder;
    public final Calendar date;
    public final Calendar today;
    public final BigDecimal amount;
    public final String amountText;
    public final BigDecimal total;
    public final String totalText;
    public final String dayKey;

    public CalendarDayBinder(DashboardAdapter adapter, int month, CalendarDayViewHolder holder, Calendar date, Calendar today, BigDecimal amount, String amountText, BigDecimal total, String totalText, String dayKey) {
        this.adapter = adapter;
        this.month = month;
        this.holder = holder;
        this.date = date;
        this.today = today;
        this.amount = amount;
        this.amountText = amountText;
        this.total = total;
        this.totalText = totalText;
        this.dayKey = dayKey;
    }

    @Override
    public final void run() {
        DashboardAdapter adapter = this.adapter;
        // Reads MONTH (field 2) of the calendar the backing view shows. For example, a March day
        // placed in an April grid differs from it and is dimmed.
        int shownMonth = ((DashboardCalendarView) adapter.backing).calendar.get(2);
        CalendarDayViewHolder holder = this.holder;
        Calendar date = this.date;
        int month = this.month;
        View root = holder.root;
        TextView totalView = holder.totalView;
        TextView amountView = holder.amountView;
        TextView dayView = holder.dayView;
        Resources.Theme theme = (Resources.Theme) adapter.theme;
        // The today highlight sits in the else branch, so a dimmed day never gets it.
        if (month != shownMonth) {
            // Days outside the shown month get the dimmed color
            TypedValue value = new TypedValue();
            theme.resolveAttribute(R.attr.backgroundHighlight, value, true);
            dayView.setTextColor(value.data);
            amountView.setTextColor(value.data);
            totalView.setTextColor(value.data);
        } else if (date.get(6) == today.get(6) && date.get(1) == today.get(1)) {
            // Today is highlighted
            TypedValue value = new TypedValue();
            // Today means the same DAY_OF_YEAR (field 6) and YEAR (field 1) as the today calendar.
            theme.resolveAttribute(R.attr.colorAccent, value, true);
            dayView.setTextColor(value.data);
            // The same TypedValue is reused, and this second resolve overwrites data with the
            // highlight color for the background.
            theme.resolveAttribute(R.attr.backgroundHighlight, value, true);
            root.setBackgroundColor(value.data);
        }
        BigDecimal zero = BigDecimal.ZERO;
        // compareTo ignores scale, unlike equals, so a zero stored as 0.00 also hides the text.
        if (amount.compareTo(zero) != 0) {
            amountView.setText(this.amountText);
        } else {
            amountView.setText("");
        }
        if (total.compareTo(zero) != 0) {
            totalView.setText(totalText);
        } else {
            totalView.setText("");
        }
        // Field 5 is DAY_OF_MONTH, so the 7th shows "7".
        dayView.setText(String.valueOf(date.get(5)));
        // ClickActionListener kind 0 reads dayKey as four year digits followed by the day of year,
        // and puts it straight into its query selection.
        root.setOnClickListener(new ClickActionListener(adapter, 0, dayKey));
    }
}
