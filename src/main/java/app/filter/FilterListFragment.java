/*
 * Fragment that lists saved filters and, on a tap, returns the chosen filter's query to the
 * hosting activity. The host must be a FiltersMenu, captured in onAttach and used as the context
 * for FilterData in both list building and click handling. A click loads the filter by id, builds
 * its SQL WHERE clause and selection arguments, and toasts how many records match. It then puts
 * the clause, arguments and icon into a result Intent and finishes the activity.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.dashboard.DashboardAdapter;

import androidx.fragment.app.Fragment;

import app.gallery.ActionEvent;
import app.gallery.AppUtils;
import app.gallery.BudgetCurrencyListener;
import app.gallery.CurrencyClearedEvent;

import com.dortezo.oleg.wallets.Filters.FiltersMenu;
import com.dortezo.oleg.wallets.R;

public class FilterListFragment extends Fragment implements BudgetCurrencyListener {

    /**
     * List of filters, filled once in onCreateView from every stored filter.
     */
    public RecyclerView recyclerView;
    public FiltersMenu filtersMenu;

    public FilterData queryBuilder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Reuses the dashboard layout; only its RecyclerView is used here.
        View inflate = inflater.inflate(R.layout.dashboard_fragment, viewGroup, false);

        recyclerView = (RecyclerView) inflate.findViewById(R.id.homeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        queryBuilder = new FilterData();
        queryBuilder.setContext(filtersMenu);
        // The fragment itself is passed as the listener, so taps on adapter items arrive in
        // onItemClick.
        recyclerView.setAdapter(new FiltersAdapter(filtersMenu, queryBuilder.queryAll(), FilterListFragment.this));

        return inflate;
    }

    @Override
    public final void onAttach(Context appContext) {
        super.onAttach(appContext);

        // onAttach runs before onCreateView, so filtersMenu is set before the list is built. A
        // host that is not a FiltersMenu fails here with ClassCastException.
        filtersMenu = (FiltersMenu) appContext;
    }

    @Override
    public void onItemClick(ActionEvent event) {
        // A fresh FilterData per click keeps parameters from a previously loaded filter from
        // mixing into this query.
        queryBuilder = new FilterData();
        queryBuilder.setContext(filtersMenu);
        queryBuilder.loadById(event.getId());
        String whereClause = queryBuilder.generateSql();

        // The count uses the same WHERE clause and noteParams as the returned result, so the toast
        // reflects what the caller will get.
        int amountTransactions = AppUtils.countRecords(whereClause, (String[]) queryBuilder.noteParams.toArray(new String[0]));

        String mString = getResources().getString(R.string.Message_RecordsFound, amountTransactions);
        Toast.makeText(getContext(), mString, Toast.LENGTH_SHORT).show();

        // Hand the chosen filter's query back to the calling activity
        Intent resultIntent = new Intent();
        resultIntent.putExtra("WhereClause", whereClause);
        resultIntent.putExtra("FilterIconName", queryBuilder.icon);
        resultIntent.putExtra("IconBlobByteArray", queryBuilder.iconBlob);
        resultIntent.putExtra("SelectionArguments", (String[]) queryBuilder.noteParams.toArray(new String[0]));
        // RESULT_OK plus finish() hands the extras back to whoever started this activity for a
        // result.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    /**
     * Clearing a currency has no effect on this list.
     */
    @Override
    public void onCurrencyCleared(CurrencyClearedEvent event) {

    }
}
