/*
 * Lists currencies in a RecyclerView and starts the adding of new ones. loadCurrencies queries the
 * currencies provider for rows that have a positive rate or are used by a wallet, sorted by
 * Position. It loads each Currency by its _id and gives the list to a new MultiTypeAdapter,
 * replacing the adapter on every call. Swipe handling and a custom item animator are attached
 * after the first load. The plus action opens CurrencyCard with id 0 through launcher, but only
 * while the base currency has a nonzero rate.
 */
package com.dortezo.oleg.wallets.Currencies;

import app.ui.support.PeriodPickerCallback;

import app.categories.list.SwipeCallback;

import app.ui.currency.Currency;
import app.ui.currency.EmptyItemHolder;
import app.ui.currency.MultiTypeAdapter;

import androidx.activity.result.contract.ActivityResultContracts;
import database.AppDatabase;
import app.gallery.AppUtils;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CurrenciesActivity extends AppCompatActivity {
    public static final int defaultId = 0;

    public RecyclerView recyclerView;

    /**
     * Rebuilt from scratch on every loadCurrencies call, and handed to the adapter as is.
     */
    public ArrayList currencies;
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * activity result API requires.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PeriodPickerCallback(this, 10));

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.activity_currencies);

        ActionBar b = getSupportActionBar();
        if(b != null) b.setDisplayHomeAsUpEnabled(true);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            getSupportActionBar().setTitle(getText(R.string.currencies_caption));

        }

        View findViewById = findViewById(R.id.sectionRecycler);
        recyclerView = (RecyclerView) findViewById;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is set inside loadCurrencies, before the touch helper and animator are
        // attached.
        loadCurrencies();

        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeCallback(this, 1));
        touchHelper.attachToRecyclerView(recyclerView);
        EmptyItemHolder customItemAnimator = new EmptyItemHolder();
        recyclerView.setItemAnimator(customItemAnimator);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_sections, menu);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) onBackPressed();
        else if (item.getItemId() == R.id.menu_plus) {

            Currency currency = new Currency();
            currency.loadBaseCurrency();
            // Adding is refused while the base currency's rate is zero; compareTo is used so that
            // a value such as 0.00 also counts as zero.
            if (currency.rate.compareTo(BigDecimal.ZERO) == 0) {

                String string = getResources().getString(R.string.error_base_currency_rate_required, currency.code);
                AppUtils.showMessageDialog(this, string, (String) null, (View) null);

            } else {

                Intent intent = new Intent(this, CurrencyCard.class);
                // Id 0 equals CurrencyCard.defaultId, which opens the card in new-currency mode.
                intent.putExtra("currency_id", 0);
                launcher.launch(intent);

            }

        }
        return super.onOptionsItemSelected(item);

    }

    public final void loadCurrencies() {

        currencies = new ArrayList();
        // the selection also carries the GROUP BY of the joined query
        Cursor cursor = getContentResolver().query(DataProvider.currenciesUri,
                AppDatabase.currencyColumns,
                "CurrRate > 0 OR wallets.WalletCurrencyID IN (currencies._id) ) GROUP BY (currencies._id",
                null,
                "Position");

        // A null cursor skips the loop, leaving the list empty, and the adapter is still set.
        while(cursor != null && cursor.moveToNext()) {

            Currency currency = new Currency(this);
            // The row supplies only the id; each Currency is then filled by its own loadById call.
            currency.loadById(cursor.getInt(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
            currencies.add(currency);

        }

        if(cursor != null) cursor.close();

        recyclerView.setAdapter(new MultiTypeAdapter(this, currencies, this));

    }
}
