package app.dashboard;

import app.gallery.AppUtils;

/**
 * kind is stored, but onReset does the same thing for every kind.
 */
public final class PaneCallbacks implements FilterListener, FilterCallback, O1.b_2, O1.c_2 {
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

    @Override
    public void onFilterSelected(String whereClause, int filterIndex) {
        android.support.v4.media.session.b_2.B(this.owner.filterKey, Integer.toString(filterIndex));
        // An empty clause is stored as is so appending it adds nothing; any other clause gets "
        // AND " so it joins the query's existing conditions.
        if (whereClause.equals("")) {
            this.owner.filterClause = whereClause;
            return;
        }
        this.owner.filterClause = " AND " + whereClause;
    }
}
