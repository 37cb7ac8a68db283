/*
 * Shows the stored filters as a card list and opens a filter card for creating one. Each onResume
 * builds a new blank FilterData through initFilter, asks it for every stored filter with queryAll,
 * and rebuilds the adapter, so changes made on another screen show up when the user comes back.
 * The filter field is shared state: initFilter replaces it, and openFilterCard sends it in the
 * "Filter" extra, so initFilter has to run before openFilterCard. A RESULT_OK from a card started
 * with request code 996 is passed back to this activity's own caller.
 */
package com.dortezo.oleg.wallets.Filters;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.gallery.AppUtils;

import app.categories.list.SwipeCallback;

import app.ui.currency.EmptyItemHolder;

import app.filter.FilterData;
import app.dashboard.DashboardAdapter;

import app.filter.FiltersAdapter;

import app.callbacks.CategoriesContext;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FiltersActivity extends AppCompatActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public RecyclerView recyclerView;
    public FiltersAdapter adapter;

    public ArrayList filters;

    public TextView emptyView;

    public FilterData filter;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a card started by openFilterCard's result branch (code 996) that reports success
        // sets RESULT_OK here, so the caller learns that a filter changed.
        if (resultCode == RESULT_OK && requestCode == 996) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading the theme resources and calling setTheme before setContentView matters, because
        // the layout is inflated with whatever theme is set at that moment.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.card_list);

        recyclerView = findViewById(R.id.card_list);
        emptyView = findViewById(R.id.empty_list_text);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
            getSupportActionBar().setTitle(R.string.filters_label);
        }

        SwipeCallback callback = new SwipeCallback(this, 3);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        RecyclerView.ItemAnimator animator = new EmptyItemHolder();
        recyclerView.setItemAnimator(animator);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_add_row) {
            initFilter();
            openFilterCard();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        initFilter();

        // The list is queried again on every resume and the adapter is replaced, not updated, so
        // rows always match the stored data even after edits made in FilterCard.
        filters = filter.queryAll();
        adapter = new FiltersAdapter(this, filters, new CategoriesContext(this, 15));
        recyclerView.setAdapter(adapter);

        // A null result hides the empty message just as a non-empty list does; the "no filters"
        // text appears only for a list that exists and has zero items.
        if (filters != null && filters.size() == 0) {
            emptyView.setText(R.string.no_filters);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        super.onResume();
    }

    /**
     * Each call throws away the previous filter and starts a blank one with id 0 and icon
     * "select_icon", which openFilterCard then treats as new.
     */
    public final void initFilter() {
        filter = new FilterData();
        filter.setContext(this);
        filter.icon = "select_icon";
        filter.id = 0;
    }

    public final void openFilterCard() {
        Intent intent = new Intent(this, FilterCard.class);
        intent.putExtra("Filter", filter);
        // An existing filter is edited for a result, a new one is just opened
        if (filter.id != 0) {
            startActivityForResult(intent, 996);
        } else {
            startActivity(intent);
        }
    }
}
