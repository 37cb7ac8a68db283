package com.dortezo.oleg.wallets.budgets;

import D0.A_2;

import callbacks.ResultCallback;

import D4.h_2;

import K4.C_2;
import K4.g0_2;
import K4.u_2;

import P4.o_2;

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

import androidx.lifecycle.p_2;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;

import f.d_2;

import g.a_2;

import i.H_2;
import i.i_2;

import adapters.BudgetAdapter;

import animation.RecyclerItemAnimator;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BudgetsActivity extends i_2 implements BudgetCurrencyListener {

    public static final int DEFAULT_VALUE = 0;
    public BudgetAdapter adapter;
    public ArrayList budgets;
    public RecyclerView recyclerView;

    public final d_2 launcher = this.n(
            new a_2(1),
            new ResultCallback(this, 15)
    );

    @Override
    public final void onItemClick(ActionEvent commonRecord) {
        h_2.e("commonRecord", commonRecord);
        Budget budget = (Budget) commonRecord;
        Intent intent = new Intent(this, BudgetCard.class);
        intent.putExtra("budget", budget);
        this.launcher.B(intent);
    }

    @Override
    public final void onItemSelectionChanged(CurrencyClearedEvent budget) {
        // no-op
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.budget_fragment);

        H_2 actionBar = this.p();
        if (actionBar != null) {
            actionBar.O(true);
        }
        H_2 actionBar2 = this.p();
        if (actionBar2 != null) {
            actionBar2.Q(R.drawable.ic_ab_back_material);
        }
        H_2 actionBar3 = this.p();
        if (actionBar3 != null) {
            actionBar3.S(this.getText(R.string.budgets_list_title));
        }

        View section = this.findViewById(R.id.sectionRecycler);
        h_2.d("findViewById(R.id.sectionRecycler)", section);
        this.recyclerView = (RecyclerView) section;
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));

        this.loadBudgets();

        SwipeCallback callback = new SwipeCallback(this, 8);
        A_2 helper = new A_2(callback);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            h_2.h("recyclerView");
            throw null;
        }
        helper.g(recyclerView);

        RecyclerItemAnimator animator = new RecyclerItemAnimator();
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            h_2.h("recyclerView");
            throw null;
        }
        recyclerView2.setItemAnimator(animator);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        h_2.e("menu", menu);
        this.getMenuInflater().inflate(R.menu.add_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.e("item", item);
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        } else if (item.getItemId() == R.id.action_add) {
            Budget budget = new Budget(this);
            Intent intent = new Intent(this, BudgetCard.class);
            intent.putExtra("budget", budget);
            this.launcher.B(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        TextView textView = (TextView) this.findViewById(R.id.emptyList);
        ArrayList budgetsList = this.budgets;
        if (budgetsList == null) {
            h_2.h("budgets");
            throw null;
        }
        if (budgetsList.size() == DEFAULT_VALUE) {
            textView.setText(this.getResources().getString(R.string.grd_empty_items));
            textView.setVisibility(TextView.VISIBLE);
        } else {
            textView.setVisibility(TextView.GONE);
        }
        super.onResume();
    }

    public final void loadBudgets() {
        w_2 lifecycle = this.t;
        h_2.e("<this>", lifecycle);
        p_2 scope;
        // Reuse the lifecycle's coroutine scope, or create and register a new one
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

        this.budgets = new ArrayList();
        Cursor cursor = this.getContentResolver().query(DataProvider.budgetsUri, AppDatabase.budgetColumns, null, null, "BudgetPosition");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Budget budget = new Budget(this);
                budget.budgetId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                budget.loadFromDatabase();
                ArrayList budgetsList = this.budgets;
                if (budgetsList == null) {
                    h_2.h("budgets");
                    throw null;
                }
                budgetsList.add(budget);
            }
            cursor.close();
        }

        ArrayList budgetsList = this.budgets;
        if (budgetsList == null) {
            h_2.h("budgets");
            throw null;
        }
        this.adapter = new BudgetAdapter(scope, this, budgetsList, this, this);

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            h_2.h("recyclerView");
            throw null;
        }
        recyclerView.setAdapter(this.adapter);
    }
}
