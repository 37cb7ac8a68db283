/*
 * Lists tags with the number of records of one direction, "-" or "+", that carry them, and their
 * summed amount in the base currency. The direction comes from the fragment arguments. It picks
 * the preference keys the date and filter panel uses and the RecordDirection clause every query
 * starts from. On each resume after the first, loadTagTotals runs two grouped queries: one over
 * base-currency records and one over the rest using their dollar amounts scaled by the base rate.
 * It merges them by tag id and shows the sorted result through a FeaturesAdapter.
 * periodSqlSelection, periodSuffix, selectedFilterId and tagsViewModel are read here but not
 * assigned in this class.
 */
package app.dashboard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Dashboards.DashboardTagsActivity;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import app.filter.FilterData;
import app.records.RecordAdapter;
import app.records.RecordsViewModel;
import android.os.Bundle;
import app.ui.currency.Currency;
import database.AppDatabase;
import androidx.fragment.app.Fragment;

import sorting.TotalComparator;
import helpers.CategoryNames;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public final class TagsFragment extends Fragment {
    public String recordDirection;
    /**
     * Defaults are the expense keys; onCreateView swaps all four for income keys when the
     * direction is "+".
     */
    public String yearKey = "date_pane_expenses_tags_year";
    public String monthKey = "date_pane_expenses_tags_month";
    public String dateKey = "date_pane_expenses_tags_date";
    public String filterKey = "date_pane_expenses_tags_filter";
    public RecyclerView recyclerView;
    public RecyclerView secondaryRecyclerView;
    public String periodSqlSelection;
    /**
     * Makes onResume skip the totals query on the first resume only.
     */
    public boolean firstLoad = true;
    public String periodSuffix = "";
    public String directionSelection = "";
    public String filterSql = "";
    public TextView textViewAmount;
    public Currency baseCurrency;
    public DashboardTagsActivity tagsActivity;
    public RecordsViewModel tagsViewModel;
    public DashboardRecordCallbacks tagsCallback;
    public DashboardRecordCallbacks datePickerCallback;
    public DashboardRecordCallbacks filterPickerCallback;
    public RecordAdapter tagsAdapter;
    public int selectedFilterId;
    /**
     * Created with the fragment and handed to every FeaturesAdapter that loadTagTotals builds.
     */
    public final DashboardRecordCallbacks sortCallback = new DashboardRecordCallbacks(this, 3);

    /**
     * The framework recreates fragments through this constructor and restores the saved arguments,
     * which is why the direction travels in the Bundle instead of a field.
     */
    public TagsFragment() {
    }

    public TagsFragment(String recordDirection) {
        Bundle arguments = new Bundle();
        arguments.putString("RecordDirection", recordDirection);
        this.setArguments(arguments);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expenses_list_fragment, group, false);
        // requireArguments throws IllegalStateException when no arguments were set.
        this.recordDirection = this.requireArguments().getString("RecordDirection");
        if ("+".equals(this.recordDirection)) {
            this.yearKey = "date_pane_income_tags_list_year";
            this.monthKey = "date_pane_income_tags_month";
            this.dateKey = "date_pane_income_tags_date";
            this.filterKey = "date_pane_income_tags_filter";
        }

        // For "-" this is RecordDirection = '-' with a trailing space, and the period clauses are
        // appended after it.
        this.directionSelection = "RecordDirection = '" + this.recordDirection + "' ";
        this.textViewAmount = view.findViewById(R.id.textViewAmount);
        this.recyclerView = view.findViewById(R.id.extended_statistics_list);
        this.textViewAmount = view.findViewById(R.id.textViewAmount);
        this.datePickerCallback = new DashboardRecordCallbacks(this, 1);
        this.filterPickerCallback = new DashboardRecordCallbacks(this, 2);
        this.baseCurrency = new Currency();
        // Must run before symbol and rate are read here and in loadTagTotals.
        this.baseCurrency.loadBaseCurrency();
        Resources resources = this.getResources();
        String string = resources.getString(R.string.dashboard_tags_amount, this.baseCurrency.symbol);
        this.textViewAmount.setText(string);
        this.recyclerView = view.findViewById(R.id.extended_statistics_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The panel is not kept; it receives the four preference keys plus the date (mode 1) and
        // filter (mode 2) callbacks.
        new DateFilterPanel(this.getActivity(), view.findViewById(R.id.subtotal_layout), this.yearKey, this.monthKey, this.dateKey, this.filterKey, this.datePickerCallback, this.filterPickerCallback);
        this.tagsCallback = new DashboardRecordCallbacks(this, 0);
        return view;
    }

    @Override
    public final void onResume() {
        // filterSql is rebuilt first because the cursor query right after reads it; that query
        // runs only when tagsViewModel is non-null.
        this.updateFilterSql();
        if(this.tagsViewModel != null) {
            this.tagsViewModel.setCursor(this.tagsActivity.getContentResolver().query(DataProvider.recordsUri, AppDatabase.joinedRecordColumns, this.filterSql, (String[])null, "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC"));
        }

        // The first resume after creation only clears firstLoad; every later resume recomputes the
        // totals.
        if(!this.firstLoad) {
            this.loadTagTotals();
        }

        this.firstLoad = false;
        super.onResume();
    }

    public final void updateFilterSql() {
        ArrayList tags = new ArrayList();
        // The filter gets a single bracketed tag token, e.g. "[5]" for selectedFilterId 5, or
        // "[0]" while the id is at its default.
        tags.add("[" + this.selectedFilterId + "]");
        FilterData filter = new FilterData();
        filter.setContext(this.getActivity());
        filter.setTags(tags);
        String sql = filter.generateSql();

        this.filterSql = sql;
        // " AND " is added only when the filter produced SQL, so an empty filter leaves filterSql
        // starting with the direction clause.
        if (!this.filterSql.equals("")) {
            this.filterSql = this.filterSql + " AND ";
        }

        this.filterSql = this.filterSql + this.directionSelection + this.periodSqlSelection + this.periodSuffix;
    }

    public final void loadTagTotals() {
        // Both queries share the direction and period clauses. The first sums PurchaseItemAmount
        // over records whose CurrencyID equals the base currency, and the second sums
        // PurchaseItemAmountInDollars over all other records.
        Cursor negativeTransactionsByCategoriesCursor = this.queryTagTotals("PurchaseItemAmount", " = ");
        LinkedList<CategoryRecord> negativeCategories = readTags(negativeTransactionsByCategoriesCursor);
        negativeTransactionsByCategoriesCursor.close();
        Cursor positiveTransactionsByCategoriesCursor = this.queryTagTotals("PurchaseItemAmountInDollars", " != ");
        LinkedList<CategoryRecord> positiveCategories = readTags(positiveTransactionsByCategoriesCursor);
        positiveTransactionsByCategoriesCursor.close();
        Iterator iterator = positiveCategories.iterator();

        // Merge totals of tags present in both lists, converting the other currency by the base rate
        CategoryRecord record;
        while(iterator.hasNext()) {
            CategoryRecord otherRecord = (CategoryRecord)iterator.next();
            int index = 0;

            // Grouping by TagId yields each tag once per list, so each outer step matches at most
            // one record and calls remove at most once. Example: base total 10 over 2 records,
            // other total 3 over 1 record, rate 2 gives 16 over 3.
            for(int size = negativeCategories.size(); index < size; ++index) {
                record = negativeCategories.get(index);
                if(record.id == otherRecord.id) {
                    // sortOrder carries the record count read from NumberOfRecords, not a
                    // position.
                    int count = record.sortOrder;
                    int otherCount = otherRecord.sortOrder;
                    record.sortOrder = count + otherCount;
                    BigDecimal summaryAmount = record.amount;
                    if (summaryAmount != null) {
                        BigDecimal otherAmount = otherRecord.amount;
                        BigDecimal convertedAmount = null;
                        if (otherAmount != null) {
                            convertedAmount = otherAmount.multiply(this.baseCurrency.rate);
                        }

                        summaryAmount = summaryAmount.add(convertedAmount);
                    }

                    record.amount = summaryAmount;
                    iterator.remove();
                }
            }
        }

        // Tags found only among other-currency records are scaled by the same rate and appended
        // after the base-currency ones.
        iterator = positiveCategories.iterator();

        while(iterator.hasNext()) {
            record = (CategoryRecord)iterator.next();
            BigDecimal convertedAmount = null;
            BigDecimal amount = record.amount;
            if (amount != null) {
                convertedAmount = amount.multiply(this.baseCurrency.rate);
            }

            record.amount = convertedAmount;
            negativeCategories.add(record);
        }

        TotalComparator comparator = new TotalComparator(1);
        // Sorted with TotalComparator mode 1; skipped for zero or one entry.
        if (negativeCategories.size() > 1) {
            Collections.sort(negativeCategories, comparator);
        }

        DashboardRecordCallbacks callback = sortCallback;

        // Each load replaces the previous adapter with a new one carrying sortCallback.
        RecyclerView.Adapter adapter = new FeaturesAdapter(negativeCategories, callback);
        this.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public final Cursor queryTagTotals(String amountField, String amountCondition) {
        StringBuilder build = new StringBuilder(this.directionSelection);
        // The selection text ends with a closing parenthesis and GROUP BY (TagId, so the grouping
        // rides inside the selection and relies on the provider wrapping the selection in
        // parentheses; TagName is NOT NULL drops untagged rows.
        build.append(this.periodSqlSelection).append(this.periodSuffix).append(" AND CurrencyID ").append(amountCondition);
        String tagSelection = CategoryNames.appendAndBuild(build, this.baseCurrency.currencyId, " AND TagName is NOT NULL) GROUP BY (TagId");
        Context context = this.getActivity();
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                // The aliases TotalAmount, NumberOfRecords, TagName and TagId are exactly the
                // names readTags looks up, and rows come back largest TotalAmount first.
                Cursor cursor = resolver.query(DataProvider.totalAmountByTagUri, new String[]{CategoryNames.concat("SUM(", amountField, ") AS TotalAmount"), "COUNT(Records._id) AS NumberOfRecords", "TagName", "TagId"}, tagSelection, (String[])null, "TotalAmount DESC");
                return cursor;
            }
        }

        // Null when the fragment has no activity or the activity returns no resolver.
        return null;
    }

    /**
     * Reads from the cursor's current position to its end and leaves closing to the caller;
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column.
     */
    public static LinkedList readTags(Cursor cursor) {
        LinkedList<CategoryRecord> categories = new LinkedList();

        while(true) {
            if(!cursor.moveToNext()) {
                return categories;
            }

            CategoryRecord category = new CategoryRecord();
            category.id = cursor.getInt(cursor.getColumnIndexOrThrow("TagId"));
            category.label = cursor.getString(cursor.getColumnIndexOrThrow("TagName"));
            category.sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("NumberOfRecords"));
            // Going through String.valueOf keeps the short decimal form of the double, e.g. 0.1
            // becomes BigDecimal 0.1 instead of the exact binary value 0.1000000000000000055….
            String amountText = String.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("TotalAmount")));
            category.amount = new BigDecimal(amountText);
            categories.add(category);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DashboardTagsActivity or the cast throws ClassCastException; onResume
        // uses it for the content resolver.
        this.tagsActivity = (DashboardTagsActivity)context;
    }
}
