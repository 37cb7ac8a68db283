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
 * The callbacks of a tags dashboard page (TagsFragment); the callers' kind tells the role: 0 a tap on a record
 * in a tag's records dialog (opens it in RecordCard), 1 the date pane (the period's selection,
 * "" with no period), 2 the filter pane (the filter's selection), 3 the tag rows' owner
 * (OptionClickListener reads the page from it); a reset of either pane reloads the tag totals.
 */
public final class DashboardRecordCallbacks implements BudgetCurrencyListener, FilterListener, FilterCallback {
    public final TagsFragment owner;

    public DashboardRecordCallbacks(TagsFragment owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ActionEvent item) {
        Record record = new Record().load(owner.tagsActivity, item.getId());
        record.type = R.string.action_add_payment;
        Intent intent = new Intent(owner.tagsActivity, RecordCard.class);
        intent.putExtra("PassedRecord", record);
        owner.tagsActivity.startActivityForResult(intent, 2200);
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
        prefs.AppPreferences.putString(owner.filterKey, Integer.toString(filterIndex));
        owner.periodSuffix = whereClause.equals("") ? whereClause : " AND " + whereClause;
    }

    @Override
    public void onReset() {
        owner.loadTagTotals();
    }
}
