/*
 * Edits one currency, or creates one when the intent's currency_id is absent or 0. onCreate loads
 * the base currency and the target currency. It then fills the spinner with the full currency
 * table for picking (new) or locks it on the existing currency, and shows the rate. Save checks
 * the rate, stores it, and starts a background task if the base rate is still zero. Remove deletes
 * the row only after countReferences finds no wallet, payment, discount, budget or record using
 * it. Both end with RESULT_OK back to the caller.
 */
package com.dortezo.oleg.wallets.Currencies;

import app.ui.support.ActionClickListener;
import app.ui.support.PeriodPickerCallback;

import app.invalidation.TaskRunnable;

import app.callbacks.CategoriesContext;

import app.ui.currency.CurrencyDataReader;
import app.ui.currency.CurrencySpinnerBinder;
import app.ui.currency.CurrencySpinnerListener;
import app.ui.currency.Currency;
import app.ui.currency.FlagViewBinder;

import androidx.activity.result.contract.ActivityResultContracts;
import app.gallery.AppUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CurrencyCard extends AppCompatActivity {
    public static final int defaultId = 0;
    public Spinner currencySpinner;
    public TextView currencyRateCaption;
    public TextView currencyRate;

    public Currency currency;
    /**
     * Loaded once in onCreate; its currencyId picks the menu and its rate decides whether saving
     * starts the background task.
     */
    public Currency baseCurrency;

    /**
     * Set only when the id is 0; it chooses between the picker spinner and the locked spinner.
     */
    public boolean isNewCurrency;
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PeriodPickerCallback(this, 11));

    @Override
    public final void onCreate(Bundle state) {

        super.onCreate(state);
        AppUtils.loadThemeResources();
        setTheme(AppUtils.themeResId);
        setContentView(R.layout.activity_currency_card);

        baseCurrency = new Currency();
        baseCurrency.loadBaseCurrency();

        View findViewById = findViewById(R.id.currencySpinner);
        currencySpinner = (Spinner) findViewById;
        findViewById = findViewById(R.id.currencyRateCaption);
        currencyRateCaption = (TextView) findViewById;
        findViewById = findViewById(R.id.currencyRate);
        currencyRate = (TextView) findViewById;

        currency = new Currency();
        // A missing extra gives defaultId, 0, which is the new-currency case.
        currency.currencyId = getIntent().getIntExtra("currency_id", defaultId);
        currency.context = this;
        // context is assigned before loadById, which runs even for id 0.
        currency.loadById(currency.currencyId);
        if (currency.currencyId == defaultId)
            isNewCurrency = true;

        ActionBar b = getSupportActionBar();
        if (b != null)
            b.setDisplayHomeAsUpEnabled(true);

        if (getSupportActionBar() != null) {

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);

        }
        if (currency.currencyId == defaultId) {

            ActionBar a = getSupportActionBar();
            if (a != null)
                a.setTitle(getResources().getString(R.string.currency_caption_new));

        }
        else {

            ActionBar a = getSupportActionBar();
            if (a != null)
                a.setTitle(getResources().getString(R.string.currency_caption_edit));

        }

        int id;
        if (isNewCurrency) {

            // The theme colour from applyThemeColors is stored in the reader's code field before
            // loadCurrencyTable fills message with the rows the adapter shows.
            CurrencyDataReader currenciesSpinner = new CurrencyDataReader(currencySpinner);
            AppUtils.applyThemeColors((Context) currenciesSpinner.owner);
            id = AppUtils.themeAttrColor;
            currenciesSpinner.code = id;
            currenciesSpinner.loadCurrencyTable();
            Spinner domainSpinner = (Spinner) currenciesSpinner.domain;
            ArrayList currenciesArray = (ArrayList) currenciesSpinner.message;
            if (domainSpinner != null) {

                // from and to pair by index: DRAWABLE to the flag view, FULL_NAME to the name
                // view, CODE to the value view, with FlagViewBinder doing the binding.
                int[] to = new int[]{R.id.spinner_currencies_drawable, R.id.spinner_currencies_name, R.id.spinner_currencies_value};
                String[] from = new String[]{"DRAWABLE", "FULL_NAME", "CODE"};
                SimpleAdapter adapter = new SimpleAdapter((Context) currenciesSpinner.owner, currenciesArray, R.layout.spinner_currencies, from, to);
                adapter.setDropDownViewResource(R.layout.spinner_currencies);
                adapter.setViewBinder(new FlagViewBinder(currenciesSpinner));
                domainSpinner.setAdapter(adapter);

            }

            // The listener receives the same list the adapter displays.
            currencySpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this, 1, currenciesArray));

        }
        else {

            // an existing currency cannot be switched to another one
            currencySpinner.setEnabled(false);
            currencySpinner.setClickable(false);
            id = currency.currencyId;
            new CurrencySpinnerBinder(currencySpinner, this, id, true, null).load();

        }

        // Runs after the currency is loaded, since it reads currencyId, rate and code.
        updateRateViews();

        // Caption and value share one listener, so tapping either starts the same action.
        ActionClickListener listener = new ActionClickListener(this, 6);
        currencyRateCaption.setOnClickListener(listener);
        currencyRate.setOnClickListener(listener);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        Currency c = currency;
        // A new currency and the base currency both get only save and close; any other existing
        // currency gets menu_currency.
        if(c.currencyId == 0) getMenuInflater().inflate(R.menu.menu_category_save_close, menu);
        else {

            if (c.currencyId != baseCurrency.currencyId) getMenuInflater().inflate(R.menu.menu_currency, menu);
            else getMenuInflater().inflate(R.menu.menu_category_save_close, menu);

        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_remove:
                // a currency can only be removed while nothing refers to it
                Uri walletsUri = DataProvider.walletsUri;
                // The checks run in order and stop at the first table that has a reference; any
                // count above zero falls through to the cannot-remove dialog below.
                if (countReferences(walletsUri, "WalletCurrencyID") <= 0) {

                    Uri paymentsUri = DataProvider.paymentsUri;
                    if (countReferences(paymentsUri, "PaymentsCurrencyID") <= 0) {

                        Uri discountsUri = DataProvider.discountsUri;
                        if (countReferences(discountsUri, "DiscountCurrencyID") <= 0) {

                            Uri budgetsUri = DataProvider.budgetsUri;
                            if (countReferences(budgetsUri, "BudgetCurrencyId") <= 0) {

                                Uri recordsUri = DataProvider.recordsUri;
                                if (countReferences(recordsUri, "CurrencyID") <= 0) {

                                    ContentResolver contentResolver = getContentResolver();
                                    Uri currenciesUri = DataProvider.currenciesUri;
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("_id = ");
                                    builder.append(currency.currencyId);

                                    contentResolver.delete(currenciesUri, builder.toString(), null);
                                    Toast.makeText(this, R.string.currency_removed, Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();
                                    // This break skips the dialog that follows the nested checks.
                                    break;

                                }

                            }

                        }

                    }

                }

                // Reached whenever any of the five tables refers to the currency.
                String message = getResources().getString(R.string.currency_cannot_remove);
                AppUtils.showMessageDialog(this, message, (String) null, (View) null);
                break;
            case R.id.menu_close:
                Currency c = currency;
                int code = c.currencyId;
                // the currency with id 840 always has the rate 1
                if (code == 840)
                    c.rate = BigDecimal.ONE;
                else if (c.rate.compareTo(BigDecimal.ZERO) == 0) {

                    AppUtils.showMessageDialog(this, getResources().getString(R.string.error_currency_invalid_rate), (String) null, (View) null);
                    break;

                }
                currency.save();
                Currency b = this.baseCurrency;
                // If the base currency's rate is still zero, TaskRunnable runs on a new thread
                // with the saved rate; the toast and finish do not wait for it.
                if (b.rate.compareTo(BigDecimal.ZERO) == 0) {

                    CategoriesContext categoriesContext = new CategoriesContext(this);
                    BigDecimal rate = currency.rate;
                    new Thread(new TaskRunnable(categoriesContext, 4, rate)).start();

                }
                Toast.makeText(this, R.string.changes_saved, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Counts the rows in the given table whose field equals the current currency id, using a
     * COUNT(*) projection; a null or empty cursor gives 0. For id 5 and WalletCurrencyID the
     * selection is "WalletCurrencyID = 5".
     */
    public final int countReferences(Uri uri, String field) {

        ContentResolver contentResolver = getContentResolver();
        String[] projection = new String[]{"COUNT(*) AS Count"};
        StringBuilder builder = new StringBuilder();
        builder.append(field).append(" = ").append(currency.currencyId);
        String selection = builder.toString();

        Cursor cursor = contentResolver.query(uri, projection, selection, null, null);
        if (cursor == null) return 0;
        try {
            if (cursor.moveToNext()) return cursor.getInt(cursor.getColumnIndexOrThrow("Count"));
            return 0;
        } finally {
            cursor.close();
        }

    }

    public final void updateRateViews() {

        // Id 840's rate is forced to 1 on save, so its rate views are hidden.
        if (currency.currencyId == 840) {

            currencyRateCaption.setVisibility(View.GONE);
            currencyRate.setVisibility(View.GONE);

        }
        else {

            currencyRateCaption.setVisibility(View.VISIBLE);
            currencyRate.setVisibility(View.VISIBLE);

        }

        // The rate goes through formatAmount with 7 and true, has trailing zeros stripped, and is
        // put into the format string together with the currency code.
        String string = getResources().getString(R.string.currency_card_rate_format,
                AppUtils.stripTrailingZeros(AppUtils.formatAmount(currency.rate, 7, true)),
                currency.code);
        currencyRate.setText(string);

    }

}
