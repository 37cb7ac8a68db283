/*
 * Lists records in a paged RecyclerView. setupRecyclerView builds the spacing decoration, a
 * RecordAdapter and a scroll listener, subscribes a CursorObserver to the RecordsViewModel cursor
 * and calls loadRecords. loadRecords queries the provider with the current where clause and page
 * size and pushes the cursor into the view model. The remembered view style lets onResume rebuild
 * everything when the preference changes. Action mode and the selected record id live here and are
 * shared with RecordsActionCallback and ConfirmDeleteListener.
 */
package app.records;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.support.ActionClickListener;
import app.gallery.AppUtils;
import app.ui.listeners.CursorObserver;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.Records.RecordCard;
import database.AppDatabase;
import android.content.Context;
import scroll.PagingScrollListener;
import app.ui.wallets.SelectionState;

public class RecordsFragment extends Fragment {
    /**
     * Used to start action mode from RecordsActionCallback.onCurrencyCleared; the adapter receives
     * the separate recordClickListener instance.
     */
    public final RecordsActionCallback actionModeCallback = new RecordsActionCallback(this);
    public final ActionClickListener buttonClickListener = new ActionClickListener(this, 13);
    public MainActivity activity;
    public RecordAdapter adapter;
    public RecyclerView recyclerView;
    public SharedPreferences preferences;
    public RecordItemSpacingDecoration itemDecoration;
    public TextView emptyView;
    public String recordViewStyle;
    public ActionMode actionMode;
    public RecordsActionCallback recordClickListener;
    public int selectedRecordId;
    public SelectionState recordDefaults;
    /**
     * Passed as the selection and selection arguments of every records query in loadRecords.
     */
    public String whereClause = "";
    public String[] whereArgs = null;
    /**
     * Appended to the sort order as the query LIMIT, so a value of 50 returns at most 50 rows.
     */
    public int pageSize = 50;
    public boolean loading = false;

    public RecordsViewModel viewModel;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity; every later use of activity
        // relies on this cast.
        this.activity = (MainActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {

        // Preferences and both views are set before setupRecyclerView, which reads the style from
        // preferences and configures recyclerView.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.recordViewStyle = this.preferences.getString("record_view", "full_record_view");

        View view = inflater.inflate(R.layout.fragment_records, container, false);

        view.findViewById(R.id.mfrbPeriod).setOnClickListener(this.buttonClickListener);
        view.findViewById(R.id.mfrbSorting).setOnClickListener(this.buttonClickListener);
        view.findViewById(R.id.mfrbFilter).setOnClickListener(this.buttonClickListener);
        view.findViewById(R.id.menuCard).setOnClickListener(this.buttonClickListener);

        // Add recyclerView
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.emptyView = view.findViewById(R.id.emptyRecView);
        this.recyclerView.setLongClickable(true);
        this.recordClickListener = new RecordsActionCallback(this);
        this.setupRecyclerView();

        return view;
    }

    @Override
    public final void onPause() {
        if (this.actionMode != null) {
            // Finishing the mode runs onDestroyActionMode, which clears actionMode.
            this.actionMode.finish();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        Log.d("TabRecords", "onResume: ccccccc ");
        // Show empty state when there are no records
        if (AppUtils.getRecordCount(null) == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // Rebuild the adapter as the record view mode may have changed
        if (!this.recordViewStyle.equals(this.preferences.getString("record_view", "full_record_view"))) {
            // The adapter reads the layout choice only in its constructor, so a changed
            // record_view setting requires the whole list to be set up again.
            this.setupRecyclerView();
        }

        super.onResume();
    }

    @Override
    public final void onDestroyView() {
        this.loading = false;
        super.onDestroyView();
    }

    public void openNewRecord(final String category) {
        Intent viewRecordIntent = new Intent(this.activity, RecordCard.class);
        Record bundle = new Record();
        bundle.direction = category;
        // The new record starts with the given direction and with the base wallet and currency
        // loaded by SelectionState, which is kept in recordDefaults.
        bundle.type = R.string.action_add_expense_rec;

        (this.recordDefaults = new SelectionState(this.activity)).loadBaseWallet();
        bundle.walletId = this.recordDefaults.walletId;
        bundle.currencyId = this.recordDefaults.currencyId;
        viewRecordIntent.putExtra("PassedRecord", bundle);
        this.activity.startActivityForResult(viewRecordIntent, 2200);
    }

    public void setupRecyclerView() {
        this.recordViewStyle = this.preferences.getString("record_view", "full_record_view");
        // The negative top offset for RecordItemSpacingDecoration: -18 for compact rows and -28
        // for full rows.
        int verticalOffset = this.recordViewStyle.equals("compact_record_view") ? -18 : -28;

        // Removing the previous decoration first keeps offsets from stacking when onResume runs
        // this again.
        this.recyclerView.removeItemDecoration(this.itemDecoration);

        this.itemDecoration = new RecordItemSpacingDecoration();
        this.itemDecoration.verticalOffset = verticalOffset;
        this.recyclerView.addItemDecoration(this.itemDecoration);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));

        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setDrawingCacheEnabled(true);
        this.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        this.adapter = new RecordAdapter(
                this.activity,
                this.recordClickListener,
                1
        );

        // Apply the adapter
        this.recyclerView.setAdapter(this.adapter);

        // Subscribe the cursor observer to the ViewModel
        ViewModelProvider viewModelProvider = new ViewModelProvider(
                this.getViewModelStore(),
                this.getDefaultViewModelProviderFactory(),
                this.getDefaultViewModelCreationExtras());
        // The provider scopes the view model to this fragment, so repeated setups reuse one
        // instance and its cursor.
        this.viewModel = viewModelProvider.get(RecordsViewModel.class);

        this.viewModel.cursorData.observe(
                this.getViewLifecycleOwner(),
                new CursorObserver(this, 2)
        );

        // Loaded only after viewModel is assigned, because loadRecords pushes the cursor into it.
        this.loadRecords();

        // Add scroll listener
        this.recyclerView.clearOnScrollListeners();
        // Listeners are cleared just before, so repeated setups leave exactly one paging listener.
        this.recyclerView.addOnScrollListener(new PagingScrollListener(RecordsFragment.this, 1));
    }

    public void loadRecords() {
        // With pageSize 50, the sort argument ends in "Seconds DESC LIMIT 50".
        Cursor cursor = this.activity.getContentResolver().query(
                DataProvider.recordsUri,
                AppDatabase.joinedRecordColumns,
                this.whereClause,
                this.whereArgs,
                "DayInYear DESC, Year DESC, Month DESC, Day DESC, Hours DESC, Minutes DESC, Seconds DESC LIMIT " + this.pageSize
        );
        // LiveData setValue must run on the main thread; observers such as the CursorObserver
        // registered in setupRecyclerView then receive the new cursor.
        this.viewModel.setCursor(cursor);
    }
}
