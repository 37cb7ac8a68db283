/*
 * Shows the stored budgets in a list and opens a BudgetCard screen to edit one or to create a new
 * one. onCreate applies the theme, binds the RecyclerView and then calls loadBudgets. loadBudgets
 * reads budget ids from the content provider in BudgetPosition order, builds a Budget for each and
 * hands the list to a WalletBudgetAdapter. Row taps arrive through onItemClick, and the Add menu
 * item also opens BudgetCard. Both go through one launcher whose results go to a
 * PeriodPickerCallback. onResume uses the loaded list to show or hide the empty-list message, so
 * loadBudgets must have run first.
 */
package com.dortezo.oleg.wallets.budgets;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.support.PeriodPickerCallback;

import kotlin.jvm.internal.Intrinsics;

import app.budget.ui.Budget;
import app.categories.list.SwipeCallback;
import app.gallery.AppUtils;
import app.gallery.BudgetCurrencyListener;
import app.gallery.ActionEvent;
import app.gallery.CurrencyClearedEvent;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.wallets.WalletBudgetAdapter;

import app.ui.currency.EmptyItemHolder;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BudgetsActivity extends AppCompatActivity implements BudgetCurrencyListener {

    /**
     * Compared against the list size in onResume, so 0 here means an empty list.
     */
    public static final int DEFAULT_VALUE = 0;
    public WalletBudgetAdapter adapter;
    /**
     * Replaced with a new list on each loadBudgets call and passed to the adapter.
     */
    public ArrayList budgets;
    public RecyclerView recyclerView;

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher launcher = this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PeriodPickerCallback(this, 15)
    );

    /**
     * Casts the event to Budget, so any other ActionEvent subtype throws ClassCastException. The
     * chosen budget is put in the Intent under the "budget" key that BudgetCard is started with.
     */
    @Override
    public final void onItemClick(ActionEvent commonRecord) {
        Intrinsics.checkNotNullParameter(commonRecord, "commonRecord");
        Budget budget = (Budget) commonRecord;
        Intent intent = new Intent(this, BudgetCard.class);
        intent.putExtra("budget", budget);
        this.launcher.launch(intent);
    }

    @Override
    public final void onCurrencyCleared(CurrencyClearedEvent budget) {
        // no-op
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme resources are loaded and applied before setContentView so the inflated layout uses
        // the selected theme.
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.budget_fragment);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = this.getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setHomeAsUpIndicator(R.drawable.ic_ab_back_material);
        }
        ActionBar actionBar3 = this.getSupportActionBar();
        if (actionBar3 != null) {
            actionBar3.setTitle(this.getText(R.string.budgets_list_title));
        }

        // recyclerView must be assigned here, before loadBudgets, because loadBudgets sets the
        // adapter on it and throws if it is still null.
        View section = this.findViewById(R.id.sectionRecycler);
        Intrinsics.checkNotNullExpressionValue(section, "findViewById(R.id.sectionRecycler)");
        this.recyclerView = (RecyclerView) section;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.loadBudgets();

        // Swipe handling and the item animator are attached after the adapter is set by
        // loadBudgets.
        SwipeCallback callback = new SwipeCallback(this, 8);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        helper.attachToRecyclerView(recyclerView);

        EmptyItemHolder animator = new EmptyItemHolder();
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setItemAnimator(animator);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        this.getMenuInflater().inflate(R.menu.add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else if (item.getItemId() == R.id.action_add) {
            // A new Budget built only from the context, with no id set and loadFromDatabase never
            // called, is sent under the same "budget" key that onItemClick uses.
            Budget budget = new Budget(this);
            Intent intent = new Intent(this, BudgetCard.class);
            intent.putExtra("budget", budget);
            this.launcher.launch(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Runs on every resume, including the first one after onCreate. By then loadBudgets has
        // filled budgets, so it is no longer null.
        TextView textView = (TextView) this.findViewById(R.id.emptyList);
        ArrayList budgetsList = this.budgets;
        if (budgetsList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("budgets");
            throw null;
        }
        // For example, if the query returned no rows, the size is 0 and the "empty items" text is
        // shown. With three budgets the message is hidden.
        if (budgetsList.size() == DEFAULT_VALUE) {
            textView.setText(this.getResources().getString(R.string.grd_empty_items));
            textView.setVisibility(TextView.VISIBLE);
        } else {
            textView.setVisibility(TextView.GONE);
        }
        super.onResume();
    }

    /**
     * Rebuilds the list from scratch and creates a new adapter each call, instead of updating the
     * existing adapter in place.
     */
    public final void loadBudgets() {
        // Reuse the lifecycle's coroutine scope, or create and register a new one
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        /* LifecycleOwnerKt.getLifecycleScope does inside the library what these lines did with its
           internals.
        w_2 lifecycle = this.t;
        h_2.e("<this>", lifecycle);
        p_2 scope;
        outer:
        while (true) {
            AtomicReference atomicReference = lifecycle.a;
            scope = (p_2) atomicReference.get();
            if (scope != null) {
                break;
            }
            g0_2 job = new g0_2();
            R4.d_2 dispatcher = C_2.a;
            u4.i_2 context = M2.a_2.w(job, o_2.a.u);
            scope = new p_2(lifecycle, context);
            do {
                if (atomicReference.compareAndSet(null, scope)) {
                    R4.d_2 dispatcher2 = C_2.a;
                    u_2.k(scope, o_2.a.u, 0, new androidx.lifecycle.o_2(scope, null), 2);
                    break outer;
                }
            } while (atomicReference.get() == null);
        }
        */

        this.budgets = new ArrayList();
        // Null selection and arguments select every budget row, sorted by the BudgetPosition
        // column. If the provider returns a null cursor, the list stays empty but an adapter is
        // still attached.
        Cursor cursor = this.getContentResolver().query(DataProvider.budgetsUri, AppDatabase.budgetColumns, null, null, "BudgetPosition");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Budget budget = new Budget(this);
                // Only the _id column is read here. getColumnIndexOrThrow throws if budgetColumns
                // lacks it, and loadFromDatabase fills in the rest of the budget from that id.
                budget.budgetId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                budget.loadFromDatabase();
                ArrayList budgetsList = this.budgets;
                if (budgetsList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("budgets");
                    throw null;
                }
                budgetsList.add(budget);
            }
            // The cursor is closed only after all rows are read. An exception inside the loop
            // would leave it open.
            cursor.close();
        }

        ArrayList budgetsList = this.budgets;
        if (budgetsList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("budgets");
            throw null;
        }
        // The adapter receives the lifecycle coroutine scope, the activity and the list object
        // itself, so it shares the same list instance this activity holds.
        this.adapter = new WalletBudgetAdapter(scope, this, budgetsList, this, this);

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView.setAdapter(this.adapter);
    }
}
