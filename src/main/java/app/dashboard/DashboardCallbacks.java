package app.dashboard;

import android.content.Intent;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;
import app.records.Record;

import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;

/**
 * The callbacks of a categories dashboard page (RecordsListFragment); the callers' kind tells the role: 0 the
 * category rows' owner (ChartSegmentClickListener reads the page from it), 1 a tap on a record
 * in the records dialog (opens it in RecordCard), 2 the date pane (the period's selection, ""
 * with no period) and 3 the filter pane (the filter's selection); a reset of either pane reloads
 * the page's top level.
 */
public final class DashboardCallbacks implements BudgetCurrencyListener, FilterListener, FilterCallback {
    public final RecordsListFragment owner;

    public DashboardCallbacks(RecordsListFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ActionEvent item) {
        Record record = new Record().load(owner.categoriesActivity, item.getId());
        record.type = R.string.action_add_payment;
        Intent intent = new Intent(owner.categoriesActivity, RecordCard.class);
        intent.putExtra("PassedRecord", record);
        owner.categoriesActivity.startActivityForResult(intent, 2200);
    }

    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {
    }

    @Override
    public void onCustomPeriod(String startDate, String endDate) {
        if (startDate.equals("-1")) {
            owner.periodSqlSelection = "";
            return;
        }
        String[] period = new String[]{"customperiod", startDate, endDate};
        AppUtils.computePeriodRange(period);
        owner.periodSqlSelection = " AND Records.DayInYear >= " + period[1] + " AND Records.DayInYear <= " + period[2];
    }

    @Override
    public void onFilterSelected(String whereClause, int filterIndex) {
        prefs.AppPreferences.putString(owner.getFilterPrefKey(), Integer.toString(filterIndex));
        owner.periodSuffix = whereClause.equals("") ? whereClause : " AND " + whereClause;
    }

    @Override
    public void onReset() {
        owner.loadRecords(0);
    }
}
