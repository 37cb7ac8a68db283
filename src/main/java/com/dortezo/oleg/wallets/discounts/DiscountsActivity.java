/*
 * Lists the stored discount records and either opens one for editing or, when launched for
 * selection, returns the chosen record's id to the caller. onCreate sets the theme, turns the
 * selection extras into a query filter, prepares the RecyclerView and calls loadDiscounts.
 * loadDiscounts queries the content provider in DiscountPosition order, loads a full AccountItem
 * per row and installs a new MultiTypeAdapter. Row taps arrive through onItemClick, and both taps
 * and the add menu item open the card screen through cardLauncher. onResume shows or hides the
 * empty-list message based on the loaded list.
 */
package com.dortezo.oleg.wallets.discounts;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.support.PeriodPickerCallback;

import kotlin.jvm.internal.Intrinsics;

import app.gallery.BudgetCurrencyListener;
import app.gallery.ActionEvent;
import app.gallery.CurrencyClearedEvent;

import app.ui.currency.MultiTypeAdapter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import app.categories.list.SwipeCallback;

import app.ui.currency.EmptyItemHolder;

import app.discount.AccountItem;

import androidx.activity.result.ActivityResultLauncher;

import app.gallery.AppUtils;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class DiscountsActivity extends AppCompatActivity implements BudgetCurrencyListener {
    public static final int DEFAULT_VALUE = 0;
    public MultiTypeAdapter adapter;
    /**
     * Selection clause and its argument array. They keep these defaults unless selection mode asks
     * for a specific direction.
     */
    public String filter = "";
    private String[] filterArgs = null;
    /**
     * Replaced on every loadDiscounts call. onResume reads it, so the first load must happen in
     * onCreate, before resume.
     */
    public ArrayList discounts;
    /**
     * Registered as a field initializer so it exists before the activity is started, as the result
     * API requires. Finished card screens report back to PeriodPickerCallback.
     */
    public final ActivityResultLauncher cardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PeriodPickerCallback(this, 17));
    public boolean selectionMode;
    public RecyclerView recyclerView;

    @Override
    public final void onItemClick(ActionEvent commonRecord) {
        Intrinsics.checkNotNullParameter(commonRecord, "commonRecord");
        // Normal mode opens the card screen for the tapped record. Selection mode returns the id
        // with RESULT_OK (-1) and closes, so the caller receives it in its own result callback.
        if (!selectionMode) {
            int id = commonRecord.getId();
            Intent intent = new Intent(this, DiscountCard.class);
            intent.putExtra("discount_id", id);
            cardLauncher.launch(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("discount_id", commonRecord.getId());
            setResult(-1, data);
            finish();
        }
    }

    @Override
    public final void onCurrencyCleared(CurrencyClearedEvent currencyClearedEvent) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The theme must be applied before setContentView so the inflated views pick it up.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.layout_section_recycler_parent);
        selectionMode = getIntent().getBooleanExtra("open_for_selection", false);
        if (selectionMode) {
            String direction = getIntent().getStringExtra("discount_direction");
            // A value of "~" means no direction restriction and leaves the query unfiltered. Any
            // other value, e.g. "X", gives filter "DiscountDirection = ?" with args ["X"].
            if (!Intrinsics.areEqual(direction, "~")) {
                filter = "DiscountDirection = ?";
                filterArgs = new String[] {String.valueOf(direction)};
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeAsUpIndicator(R.drawable.baseline_arrow_back_24);
        }
        ActionBar actionBar3 = getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setTitle(getText(R.string.Discounts_title));
        }
        View view = findViewById(R.id.sectionRecycler);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.sectionRecycler)");
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must come after the assignment above, because loadDiscounts sets the adapter on
        // recyclerView.
        loadDiscounts();
        // Swipe gestures on rows go to a SwipeCallback built with this activity and 9.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeCallback(this, 9));
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            touchHelper.attachToRecyclerView(recyclerView);
            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                recyclerView2.setItemAnimator(new EmptyItemHolder());
                return;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        throw null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_default, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The toolbar up arrow behaves like the back button.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.menu_default_add) {
            Intent intent = new Intent(this, DiscountCard.class);
            // Opens the same card screen as a row tap, but with id 0 in place of a record id.
            intent.putExtra("discount_id", 0);
            cardLauncher.launch(intent);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        TextView emptyText_NoChipTagsInResume = (TextView) findViewById(R.id.tv_row_empty_text);
        ArrayList list = discounts;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discounts");
            throw null;
        }
        // Shows the empty-list message only when loadDiscounts found no rows. In setVisibility, 0
        // is VISIBLE and 8 is GONE.
        if (list.size() == 0) {
            emptyText_NoChipTagsInResume.setText(getResources().getString(R.string.category_list_empty));
            emptyText_NoChipTagsInResume.setVisibility(0);
        } else {
            emptyText_NoChipTagsInResume.setVisibility(8);
        }
        super.onResume();
    }

    public final void loadDiscounts() {
        discounts = new ArrayList();
        // Rows come back ordered by DiscountPosition and limited by filter/filterArgs. A null
        // cursor skips the loop and leaves the list empty, and the adapter is still installed.
        Cursor query = getContentResolver().query(DataProvider.discountsUri, AppDatabase.discountColumns, filter, filterArgs, "DiscountPosition");
        if (query != null) {
            try {
            while (query.moveToNext()) {
                // Each AccountItem is built from the row's _id alone and then loaded; no other
                // column is read here.
                AccountItem accountCountEntity = new AccountItem(this);
                accountCountEntity.discountId = query.getInt(query.getColumnIndexOrThrow("_id"));
                accountCountEntity.load();
                ArrayList list = discounts;
                if (list != null) {
                    list.add(accountCountEntity);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("discounts");
                    throw null;
                }
            }
            } finally {
                // The cursor is closed even when reading a row or loading an item throws.
                query.close();
            }
        }
        ArrayList list = discounts;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("discounts");
            throw null;
        }
        // A fresh adapter over the new list replaces any earlier one, so a reload shows current
        // data.
        MultiTypeAdapter newAdapter = new MultiTypeAdapter(this, list, this);
        adapter = newAdapter;
        RecyclerView recycler = recyclerView;
        if (recycler != null) {
            recycler.setAdapter(newAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }
}
