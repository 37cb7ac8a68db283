/*
 * Builds one totals card for incomes ("+") or expenses (anything else). The constructor finds the
 * header and four value cells, sizes the cells and colours each of the four rows from theme
 * attributes. sumByFilter asks AmountCalculator for the total of the matching records. The
 * Currency is loaded once per instance and shared by every sum. With a null view, only the
 * operation, header id and currency are set, and context and the views stay null, so
 * resolveThemeColor needs a non-null view.
 */
package app.dashboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;
import com.dortezo.oleg.wallets.ThisApp;

import java.math.BigDecimal;

import app.support.AmountCalculator;
import app.ui.currency.Currency;
import androidx.core.content.ContextCompat;

public final class SumRow {
    public Context context;
    public TextView headerView, valueView1, valueView2, valueView3, valueView4;
    /**
     * Compared exactly with "+" for colouring, and inserted verbatim into the SQL condition built
     * by sumByFilter.
     */
    public final String operation;
    public final int rowHeaderRessId;
    public final Currency state = new Currency();

    public SumRow(String operation, View view, int rowHeaderStrId) {
        super();

        state.loadBaseCurrency();

        this.rowHeaderRessId = rowHeaderStrId;

        this.operation = operation;

        if (view != null) {
            this.context = view.getContext();

            this.headerView = view.findViewById(R.id.labelView);

            TextView rowView1 = view.findViewById(R.id.rowLayout1);
            valueView1 = view.findViewById(R.id.valueView1);
            TextView rowView2 = view.findViewById(R.id.rowLayout2);
            valueView2 = view.findViewById(R.id.valueView2);
            TextView rowView3 = view.findViewById(R.id.rowLayout3);
            valueView3 = view.findViewById(R.id.valueView3);
            TextView rowView4 = view.findViewById(R.id.rowLayout4);
            valueView4 = view.findViewById(R.id.valueView4);

            // The first value cell is measured, and its measured width is reused as the height of
            // all four value cells.
            valueView1.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int mh = valueView1.getMeasuredWidth();
            valueView1.setHeight(mh);
            valueView2.setHeight(mh);
            valueView3.setHeight(mh);
            valueView4.setHeight(mh);
            // Only an exact "+" selects the income attributes; every other operation gets the
            // expense ones. Each row and its value cell share one colour.
            if (operation.equals("+")) {
                rowView1.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorToday));
                valueView1.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorToday));
                rowView2.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorThisMonth));
                valueView2.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorThisMonth));
                rowView3.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorThisYear));
                valueView3.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorThisYear));
                rowView4.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorOverall));
                valueView4.setBackgroundColor(resolveThemeColor(R.attr.incomeNodeColorOverall));
            } else {
                rowView1.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorToday));
                valueView1.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorToday));
                rowView2.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorThisMonth));
                valueView2.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorThisMonth));
                rowView3.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorThisYear));
                valueView3.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorThisYear));
                rowView4.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorOverall));
                valueView4.setBackgroundColor(resolveThemeColor(R.attr.expenseNodeColorOverall));
            }
        }
    }

    /**
     * An empty filter yields only the direction test, and a non-empty one is joined with AND. For
     * example, "X = 1" with operation "+" gives "X = 1 AND Records.RecordDirection = '+'". A null
     * filter throws NullPointerException at equals.
     */
    public final BigDecimal sumByFilter(String filter) {
        AmountCalculator calculator = new AmountCalculator(
                (!filter.equals("") ? filter + " AND " : filter) + "Records.RecordDirection = '" + operation + "'", state);
        return calculator.calculate();
    }

    /**
     * Resolves the attribute through the view's theme, with references followed, and loads the
     * resulting colour resource through the application instance.
     */
    public final int resolveThemeColor(int themeColorId) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(themeColorId, value, true);
        return ContextCompat.getColor(ThisApp.instance, value.resourceId);
    }
}
