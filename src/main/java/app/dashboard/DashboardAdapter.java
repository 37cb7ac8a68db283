/*
 * Creates a new single-thread executor for the calendar view in its constructor, replacing any
 * executor the view held before. Each bind queues one task on that executor, so a day's queries
 * run one task at a time in bind order. The task computes the day's expense and income sums and
 * posts them, already formatted, through the view's handler to CalendarDayBinder, which fills in
 * the holder.
 */
package app.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.AppUtils;
import app.support.AmountCalculator;

import com.dortezo.oleg.wallets.Dashboards.DashboardCalendarView;
import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;

/**
 * The day cells of the dashboard calendar (DashboardCalendarView): each cell's expense and income
 * sums in the base currency are read on the calendar's executor, which this adapter creates, and
 * shown on the main thread by CalendarDayBinder.
 */
public final class DashboardAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the executor, the handler that results are posted to and the settings used for the
     * sums.
     */
    public final DashboardCalendarView backing;
    public final Context host;
    public final Resources.Theme theme;
    public final ArrayList<Date> days;

    public DashboardAdapter(DashboardCalendarView calendarView, Context context, ArrayList<Date> days) {
        this.backing = calendarView;
        this.host = context;
        this.theme = context.getTheme();
        this.days = days;
        // With a single thread the per-day queries never run in parallel.
        calendarView.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_calendar_day, parent, false);
        return new CalendarDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CalendarDayViewHolder holder = (CalendarDayViewHolder) viewHolder;
        // A fresh Calendar on each bind, because the queued task and the binder keep this instance
        // after the method returns.
        Calendar date = Calendar.getInstance();
        date.setTime(days.get(position));
        Calendar today = Calendar.getInstance();
        // The key matched against Records.DayInYear in both queries.
        String dayKey = AppUtils.formatYearAndDay(date);
        // Read here on the main thread before the work is handed off.
        int month = date.get(Calendar.MONTH);
        backing.executor.execute(() -> {
            String selection = "Records.DayInYear = ? AND Records.RecordDirection = ?";
            // The second argument picks the direction: "-" for expenses, "+" for income.
            BigDecimal expense = new AmountCalculator(selection, new String[]{dayKey, "-"}, backing.settings).calculate();
            BigDecimal income = new AmountCalculator(selection, new String[]{dayKey, "+"}, backing.settings).calculate();
            String expenseText = AppUtils.formatAmount(expense, backing.settings.minorUnits, false);
            String incomeText = AppUtils.formatAmount(income, backing.settings.minorUnits, false);
            // Sends the sums together with their formatted texts to the main thread, so the binder
            // does not have to format them again.
            backing.handler.post(new CalendarDayBinder(this, month, holder, date, today, expense, expenseText, income, incomeText, dayKey));
        });
    }
}
