package app.ui.support;

import android.content.ContentValues;

import app.ui.currency.StringPairListener;

import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.ThisApp;

/**
 * Receives a rate read from the exchange-rate web service with its currency code; kind 9, from
 * the main screen's daily check, stores it as that currency's rate. A null rate (nothing could
 * be read) changes nothing.
 */
public final class RateCollector implements StringPairListener {
    public final int kind;

    public RateCollector(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSelected(String rate, String currencyCode) {
        if (kind != 9 || rate == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("CurrRate", Double.parseDouble(rate));
        ThisApp.instance.getContentResolver().update(DataProvider.currenciesUri, values, "Code = ?", new String[]{currencyCode});
    }
}
