package app.support;

import prefs.AppPreferences;

import app.gallery.AppUtils;
import app.ui.currency.Currency;

import com.github.mikephil.charting.formatter.ValueFormatter;

import helpers.CategoryNames;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The text of a pie chart's slice values for one money flow: a percentage while the chart's
 * "show percentage" option is on, else the amount in the base currency.
 */
public final class CurrencyValueFormatter implements ValueFormatter {
    public final boolean percent;
    public final Currency currency = new Currency();

    public CurrencyValueFormatter(String flow) {
        percent = Boolean.parseBoolean(AppPreferences.getString(CategoryNames.keyFor("pie_chart_show_percentage", flow), Boolean.toString(true)));
        currency.loadBaseCurrency();
    }

    @Override
    public String getFormattedValue(float value) {
        if (percent) {
            return String.format(Locale.getDefault(), "%.1f %%", value);
        }
        return AppUtils.formatAmount(BigDecimal.valueOf(value), currency.minorUnits, false);
    }
}
