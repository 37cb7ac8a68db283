/*
 * Lists payments as swipeable cards, with an option to add a new one. onCreate reads two extras:
 * the "open_for_selection" flag, which hides the add menu, and the "payments_direction" filter.
 * Each onResume then queries the payments content provider for open payments, sorted by
 * PaymentsPosition. Every row becomes a CardActionListener with its name, amounts, currency data
 * and flags set, and the list and adapter are rebuilt from scratch each time, so edits made in
 * PaymentsCard appear on return. An empty result shows a "no payments" message in place of the
 * list.
 */
package com.dortezo.oleg.wallets.Payments;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.callbacks.CategoriesContext;

import app.gallery.AppUtils;

import app.ui.currency.EmptyItemHolder;
import app.ui.currency.MultiTypeAdapter;

import app.categories.list.SwipeCallback;

import app.payments.CardActionListener;

import database.AppDatabase;

import helpers.CategoryNames;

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

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PaymentsActivity extends AppCompatActivity {
    public RecyclerView paymentsList;
    public ArrayList payments;
    public MultiTypeAdapter adapter;
    public String direction;
    public TextView emptyView;
    public boolean openForSelection = false;

    public final CategoriesContext itemClickListener = new CategoriesContext(this, 17);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.card_list);

        // Both extras are read once here and are used later by onCreateOptionsMenu and onResume. A
        // missing direction stays null, which means no filter.
        openForSelection = getIntent().getBooleanExtra("open_for_selection", false);
        direction = getIntent().getStringExtra("payments_direction");

        emptyView = findViewById(R.id.empty_list_text);
        paymentsList = findViewById(R.id.card_list);
        paymentsList.setLayoutManager(new LinearLayoutManager(this));

        SwipeCallback callback = new SwipeCallback(this, 4);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(paymentsList);

        RecyclerView.ItemAnimator animator = new EmptyItemHolder();
        paymentsList.setItemAnimator(animator);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
            getSupportActionBar().setTitle(getResources().getString(R.string.payments_label));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // While the screen is open for selection, the dashboard menu with its add action is left
        // out completely.
        if (!openForSelection) {
            getMenuInflater().inflate(R.menu.dashboard, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_add_row) {
            Intent intent = new Intent(this, PaymentsCard.class);
            // An _id of 0 opens PaymentsCard for a new payment, not an existing one.
            intent.putExtra("_id", 0);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        BigDecimal zero = BigDecimal.ZERO;

        String whereClause = "";
        String[] selectionArgs = null;
        // A null direction leaves the selection empty, so closed payments are listed too. "~"
        // limits the list to open payments of every direction. Any other value, for example "in",
        // gives "PaymentsDirection = ? AND PaymentsIsClosed = 0" with the argument "in".
        if (direction != null) {
            // "~" selects open payments of any direction
            if (direction.equals("~")) {
                whereClause = "PaymentsIsClosed = 0";
            } else {
                whereClause = "PaymentsDirection = ? AND PaymentsIsClosed = 0";
                selectionArgs = new String[]{direction};
            }
        }

        ArrayList paymentsList = new ArrayList();

        // Rows come back in PaymentsPosition order, and that order becomes the card order in the
        // list.
        Cursor cursor = this.getContentResolver().query(DataProvider.paymentsUri, AppDatabase.paymentColumns, whereClause, selectionArgs, "PaymentsPosition");
        while (cursor.moveToNext()) {
            CardActionListener card = new CardActionListener(this);
            card.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            card.name = cursor.getString(cursor.getColumnIndexOrThrow("PaymentsName"));
            card.direction = cursor.getString(cursor.getColumnIndexOrThrow("PaymentsDirection"));
            card.amount = CategoryNames.readDecimal(cursor, "PaymentsAmount");
            card.currencyId = cursor.getInt(cursor.getColumnIndexOrThrow("PaymentsCurrencyID"));
            card.icon = cursor.getString(cursor.getColumnIndexOrThrow("PaymentsIcon"));
            card.iconBlob = cursor.getBlob(cursor.getColumnIndexOrThrow("PaymentsIconBlob"));
            card.iconBlobCopy = cursor.getBlob(cursor.getColumnIndexOrThrow("PaymentsIconBlob"));
            // MinorUnits is stored in pendingCount and used below as the number of decimal places
            // for the target amount.
            card.pendingCount = cursor.getInt(cursor.getColumnIndexOrThrow("MinorUnits"));
            card.rate = CategoryNames.readDecimal(cursor, "CurrRate");
            int reminderFlag = cursor.getInt(cursor.getColumnIndexOrThrow("PaymentsReminderIsOn"));
            card.reminderOn = reminderFlag > 0;
            int isClosedFlag = cursor.getInt(cursor.getColumnIndexOrThrow("PaymentsIsClosed"));
            card.closed = isClosedFlag > 0;
            double targetReceived = cursor.getDouble(cursor.getColumnIndexOrThrow("PaymentsTargetAmount"));
            // Infinity or NaN would make BigDecimal.valueOf throw NumberFormatException, so such
            // values are replaced with zero first.
            if (Double.isInfinite(targetReceived) || Double.isNaN(targetReceived)) {
                targetReceived = 0.0;
            }
            // The scale is set by truncating toward zero to the currency's minor units. A target
            // of 12.345 with MinorUnits 2 becomes 12.34, and -12.345 becomes -12.34.
            card.targetAmount = BigDecimal.valueOf(targetReceived).setScale(card.pendingCount, RoundingMode.DOWN);

            paymentsList.add(card);
        }

        // The cursor is closed once every row has been copied into cards.
        cursor.close();

        this.payments = paymentsList;
        adapter = new MultiTypeAdapter(this, payments, itemClickListener);

        this.paymentsList.setAdapter(adapter);

        // The empty message depends only on this query's result and is hidden again as soon as any
        // payment exists.
        if (payments.size() == 0) {
            emptyView.setText(R.string.no_payments);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        super.onResume();
    }
}
