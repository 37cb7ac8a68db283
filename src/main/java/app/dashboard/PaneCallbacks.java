package app.dashboard;

import app.gallery.AppUtils;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * kind is stored, but onReset does the same thing for every kind.
 * Kind 2 is the chart's gesture listener (a rotation is kept), kind 3 its slice listener (the
 * drill-down).
 */
public final class PaneCallbacks implements FilterListener, FilterCallback, OnChartGestureListener, OnChartValueSelectedListener {
    public final int kind;
    public final PieChartHolder owner;

    public PaneCallbacks(PieChartHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReset() {
        switch (this.kind) {
            case 0:
                this.owner.reset();
                return;
            default:
                this.owner.reset();
                return;
        }
    }

    @Override
    public void onCustomPeriod(String startDate, String endDate) {
        PieChartHolder pieChartHolder;
        // A start date of "-1" clears the date range instead of setting one.
        if (startDate.equals("-1")) {
            pieChartHolder = this.owner;
            pieChartHolder.rangeClause = "";
            return;
        }
        String[] period = new String[]{"customperiod", startDate, endDate};
        pieChartHolder = this.owner;
        // The clause reads period[1] and period[2] only after computePeriodRange has had the
        // array, so whatever it leaves there is what gets used.
        AppUtils.computePeriodRange(period);
        pieChartHolder.rangeClause = " AND Records.DayInYear >= " + period[1] + " AND Records.DayInYear <= " + period[2];
    }

    // The chart was turned: its angle is kept for the next draw.
    @Override
    public void onChartGestureEnd(MotionEvent me) {
        prefs.AppPreferences.putString(this.owner.rotationKey, Float.toString(this.owner.pieChart.getRotationAngle()));
    }

    // A tapped slice shows its category's subcategories: the top level (mode 1) goes to mode 2,
    // which keeps the category in selectedKey for the way back, and mode 2 goes to mode 3.
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        ExpenseRecord record = (ExpenseRecord) e.getData();
        if (record == null || record.categoryId == null || record.hidden) {
            return;
        }
        if (this.owner.pieMode == 1) {
            this.owner.selectedKey = record.categoryId;
            this.owner.refreshChart(record.categoryId, record);
            this.owner.pieMode = 2;
            this.owner.filterButton.setVisibility(View.VISIBLE);
        } else if (this.owner.pieMode == 2) {
            this.owner.refreshChart(record.categoryId, record);
            this.owner.pieMode = 3;
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onFilterSelected(String whereClause, int filterIndex) {
        prefs.AppPreferences.putString(this.owner.filterKey, Integer.toString(filterIndex));
        // An empty clause is stored as is so appending it adds nothing; any other clause gets "
        // AND " so it joins the query's existing conditions.
        if (whereClause.equals("")) {
            this.owner.filterClause = whereClause;
            return;
        }
        this.owner.filterClause = " AND " + whereClause;
    }
}
