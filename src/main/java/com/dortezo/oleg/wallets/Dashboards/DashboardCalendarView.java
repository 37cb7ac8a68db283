/*
 * Shows one month of the dashboard as a seven-column grid of 42 days, with that month's income and
 * expense totals above it. The constructor restores the last shown month and year from preferences
 * and loads the base currency. It then inflates the layout, attaches listeners to the two arrows,
 * the title and the grid, and labels the weekday header in the locale's week order. updateCalendar
 * does all the month work from the shared calendar field. It saves the month back to preferences,
 * sums the month's records by direction, sets the title and hands the list of cell dates to a new
 * DashboardAdapter.
 */
package com.dortezo.oleg.wallets.Dashboards;

import app.ui.currency.Currency;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import prefs.AppPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dortezo.oleg.wallets.R;

import app.dashboard.CalendarClickListener;
import app.dashboard.CalendarTouchListener;
import app.dashboard.DashboardAdapter;

import app.gallery.AppUtils;

import app.support.AmountCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import sql.SelectionBuilder;

public class DashboardCalendarView extends LinearLayout {

    /**
     * Holds the shown month; only its month and year matter, and the constructor pins its day to
     * the 1st. updateCalendar works on a clone, so building the grid leaves this value unchanged.
     */
    public final Calendar calendar;
    public ExecutorService executor = null;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RecyclerView calendarGrid;

    public final ImageView nextMonthButton;
    public final ImageView previousMonthButton;

    public final TextView weekdayLabel1;
    public final TextView weekdayLabel2;
    public final TextView weekdayLabel3;
    public final TextView weekdayLabel4;
    public final TextView weekdayLabel5;
    public final TextView weekdayLabel6;
    public final TextView weekdayLabel7;
    public final TextView monthTitle;
    public final TextView incomeText;
    public final TextView expenseText;

    /**
     * Base currency passed to each AmountCalculator; its minorUnits set the decimal places of both
     * totals.
     */
    public final Currency settings;

    public DashboardCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;

        calendar = Calendar.getInstance(TimeZone.getDefault());

        //Восстановление месяца и года, выбранных пользователем
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day is set to 1 first so that a saved month shorter than today's date cannot roll
        // over; for example, the 31st put into a 30-day month would land in the next month. The
        // stored month is the 0-based Calendar.MONTH value. A missing key falls back to the
        // current month and year, and a non-numeric stored string makes parseInt throw
        // NumberFormatException.
        calendar.set(Calendar.MONTH, Integer.parseInt(AppPreferences.getString("calendar_month_setting", Integer.toString(calendar.get(Calendar.MONTH)))));
        calendar.set(Calendar.YEAR, Integer.parseInt(AppPreferences.getString("calendar_year_setting", Integer.toString(calendar.get(Calendar.YEAR)))));

        settings = new Currency();
        settings.loadBaseCurrency();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dashboard_calendar_layout, this);

        previousMonthButton = findViewById(R.id.previous_month_button_dashboard);
        nextMonthButton = findViewById(R.id.next_month_button_dashboard);
        monthTitle = findViewById(R.id.month_calendar_title_dashboard);
        calendarGrid = findViewById(R.id.calendar_grid_dashboard);
        incomeText = findViewById(R.id.dashboard_income_text);
        expenseText = findViewById(R.id.dashboard_expense_text);

        weekdayLabel1 = findViewById(R.id.weekday_label_1_dashboard);
        weekdayLabel2 = findViewById(R.id.weekday_label_2_dashboard);
        weekdayLabel3 = findViewById(R.id.weekday_label_3_dashboard);
        weekdayLabel4 = findViewById(R.id.weekday_label_4_dashboard);
        weekdayLabel5 = findViewById(R.id.weekday_label_5_dashboard);
        weekdayLabel6 = findViewById(R.id.weekday_label_6_dashboard);
        weekdayLabel7 = findViewById(R.id.weekday_label_7_dashboard);

        // Each listener gets this view and its own code: 0 for the next button, 1 for the previous
        // button and 2 for the title. The code is all that tells the three apart.
        nextMonthButton.setOnClickListener(new CalendarClickListener(this, 0));
        previousMonthButton.setOnClickListener(new CalendarClickListener(this, 1));
        monthTitle.setOnClickListener(new CalendarClickListener(this, 2));
        calendarGrid.setOnTouchListener(new CalendarTouchListener());

        //Установить дни недели в соотвествии с локалью
        switch(((Calendar)calendar.clone()).getFirstDayOfWeek()) {
            // Header labels follow the calendar's first day of week: case 2 starts the row with
            // Monday, case 7 with Saturday, and every other value with Sunday. This order must
            // match the column shift computed in updateCalendar, or dates would sit under the
            // wrong weekday.
            case 2: {
                weekdayLabel1.setText(R.string.monday_short);
                weekdayLabel2.setText(R.string.tuesday_short);
                weekdayLabel3.setText(R.string.wednesday_short);
                weekdayLabel4.setText(R.string.thursday_short);
                weekdayLabel5.setText(R.string.friday_short);
                weekdayLabel6.setText(R.string.saturday_short);
                weekdayLabel7.setText(R.string.sunday_short);
                break;
            }
            case 7: {
                weekdayLabel1.setText(R.string.saturday_short);
                weekdayLabel2.setText(R.string.sunday_short);
                weekdayLabel3.setText(R.string.monday_short);
                weekdayLabel4.setText(R.string.tuesday_short);
                weekdayLabel5.setText(R.string.wednesday_short);
                weekdayLabel6.setText(R.string.thursday_short);
                weekdayLabel7.setText(R.string.friday_short);
                break;
            }
            default: {
                weekdayLabel1.setText(R.string.sunday_short);
                weekdayLabel2.setText(R.string.monday_short);
                weekdayLabel3.setText(R.string.tuesday_short);
                weekdayLabel4.setText(R.string.wednesday_short);
                weekdayLabel5.setText(R.string.thursday_short);
                weekdayLabel6.setText(R.string.friday_short);
                weekdayLabel7.setText(R.string.saturday_short);
            }
        }

        // Fills the totals, title and grid once at construction, using the restored month.
        updateCalendar();
    }

    /**
     * Rebuilds the whole view from calendar on each call, creating new calculators, a new adapter
     * and a new layout manager. It can therefore be called again after calendar's month or year is
     * changed.
     */
    public final void updateCalendar() {
        RecyclerView calendarGrid = DashboardCalendarView.this.calendarGrid;

        Calendar cellCalendar = (Calendar) calendar.clone();

        //Сохранение месяца и года, выбранных пользователем
        AppPreferences.putString("calendar_month_setting", Integer.toString(cellCalendar.get(Calendar.MONTH)));
        // Together with the month saved just above, this is what the constructor reads back on the
        // next start.
        AppPreferences.putString("calendar_year_setting", Integer.toString(cellCalendar.get(Calendar.YEAR)));

        // Calendar.MONTH is 0-based while the Month column is compared 1-based, so January (MONTH
        // 0) filters on Month = 1.
        String filterString = "Year = " + cellCalendar.get(Calendar.YEAR) + " AND Month = " + (cellCalendar.get(Calendar.MONTH) + 1);
        // Expense and income reuse the same month filter and differ only in the RecordDirection
        // sign, '-' for expense and '+' for income. calculate() is called on the calling thread.
        BigDecimal expense = new AmountCalculator(SelectionBuilder.concat(filterString, " AND RecordDirection = '-'"), settings).calculate();
        BigDecimal income = new AmountCalculator(SelectionBuilder.concat(filterString, " AND RecordDirection = '+'"), settings).calculate();
        incomeText.setText(getContext().getResources().getString(R.string.dashboard_balance_text_income, AppUtils.formatAmount(income, settings.minorUnits, false)));
        expenseText.setText(getContext().getResources().getString(R.string.dashboard_balance_text_expense, AppUtils.formatAmount(expense, settings.minorUnits, false)));

        // monthNameResIds is indexed by the same 0-based month, so it needs twelve entries in
        // calendar order.
        String title = getContext().getResources().getString(AppUtils.monthNameResIds[cellCalendar.get(Calendar.MONTH)]) + " " + cellCalendar.get(Calendar.YEAR);
        monthTitle.setText(title);
        ArrayList<Date> listDate = new ArrayList<>();

        int offsetDays;
        // offsetDays turns the DAY_OF_WEEK of the 1st into its column, counted from the week's
        // first day. With first day 2 and the 1st on DAY_OF_WEEK 4, the result is 4 - 2 = 2
        // columns in. With the 1st on DAY_OF_WEEK 1, it is 1 - 2 = -1, which the next step wraps
        // to 6. With first day 7, DAY_OF_WEEK 1 gives -6, which wraps to 1. Any other first day
        // uses DAY_OF_WEEK unchanged.
        switch (cellCalendar.getFirstDayOfWeek()) {
            case 1:
                offsetDays = -1;
                break;
            case 2:
                offsetDays = -2;
                break;
            case 7:
                offsetDays = -7;
                break;
            default:
                offsetDays = 0;
        }

        cellCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayPositionInWeek = cellCalendar.get(Calendar.DAY_OF_WEEK) + offsetDays; //Рассчитывает позицию начального дня
        int firstDayInArrayPosition = firstDayPositionInWeek < 0? 7 + firstDayPositionInWeek : firstDayPositionInWeek;
        // Stepping back by the column count makes the first cell the start of the week, so the 1st
        // lands in its column. A 1st already in column 0 shifts by nothing.
        cellCalendar.add(Calendar.DAY_OF_MONTH, - firstDayInArrayPosition);//Сдвигает на начало недели, в которую входит 1-е число выбранного месяца

        // 42 cells fill six rows of seven, the most a month can span; leading and trailing cells
        // take days from the adjacent months.
        while (listDate.size() < 42) { //Наполняет данными массив дней под каждую ячейку сетки
            listDate.add(cellCalendar.getTime());
            cellCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        cellCalendar.add(Calendar.MONTH, -1);

        DashboardAdapter dashboardAdapter = new DashboardAdapter(this, getContext(), listDate);

        // Span 7 matches the seven weekday labels, so list index i shows in column i % 7.
        calendarGrid.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));
        calendarGrid.setAdapter(dashboardAdapter);
    }
}
