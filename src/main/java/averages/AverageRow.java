package averages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.support.AmountCalculator;
import app.ui.currency.Currency;

import com.dortezo.oleg.wallets.R;

import java.math.BigDecimal;

/**
 * The dashboard's averages card: the expenses per day of this month, of this year and since the
 * first record, in the base currency (TaskRunnable 9 computes them, 10 shows them).
 */
public final class AverageRow {
    public final Context context;
    public final Currency currency = new Currency();
    public final int labelRes = R.string.listSection_amountsExpenseAverages;
    public final TextView headerView;
    public final TextView dayValueView;
    public final TextView monthValueView;
    public final TextView yearValueView;
    public final TextView totalValueView;

    public AverageRow(View view) {
        currency.loadBaseCurrency();
        context = view.getContext();
        headerView = view.findViewById(R.id.labelView);
        dayValueView = view.findViewById(R.id.valueView1);
        monthValueView = view.findViewById(R.id.valueView2);
        yearValueView = view.findViewById(R.id.valueView3);
        totalValueView = view.findViewById(R.id.valueView4);
    }

    // The sum of the expenses matching filter, which is empty or starts with " AND ".
    public BigDecimal sumByFilter(String filter) {
        return new AmountCalculator("Records.RecordDirection = '-'" + filter, currency).calculate();
    }
}
