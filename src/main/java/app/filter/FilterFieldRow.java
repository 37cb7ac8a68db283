/*
 * A filter row whose single value comes from one of three widgets held in widget: a currency
 * spinner binder, an EditText or a RatingBar. readValues pulls the current value from the widget
 * into values[0], writeValues pushes a stored value back into it, and selectPosition forwards a
 * currency choice to the binder.
 */
package app.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.Filters.FilterCard;
import com.dortezo.oleg.wallets.R;

import java.util.ArrayList;

import app.callbacks.CategoriesContext;
import app.ui.currency.CurrencySpinnerBinder;

/**
  Filter field-row subclass: variant 0 = spinner driven by a
  CurrencySpinnerBinder, 1 = EditText, 2 = RatingBar. The variant
  is picked at construction time.
 */
public final class FilterFieldRow extends FormRow {
    /**
     * readValues treats 0 as the currency binder, 1 as the EditText and any other value as the
     * RatingBar; writeValues acts only on 1 and 2.
     */
    public final int variant;
    public String[] values;
    public Object widget;

    public FilterFieldRow(ArrayList rows, ConstraintLayout layout, View anchorView, View lastView, View rowView, int variant) {
        super(rows, layout, anchorView, lastView, rowView);
        this.variant = variant;
    }

    @Override
    public final String[] readValues() {
        switch (variant) {
            case 0:
                // The currency value is not read from the widget; values is returned as it stands.
                return values;
            case 1:
                values[0] = ((EditText) widget).getText().toString();
                return values;
            default:
                // A rating of three and a half stars is stored as "3.5", and writeValues parses it
                // back with Float.parseFloat.
                values[0] = Float.toString(((RatingBar) widget).getRating());
                return values;
        }
    }

    @Override
    public void selectPosition(int position) {
        switch (variant) {
            case 0:
                CurrencySpinnerBinder b = (CurrencySpinnerBinder) widget;
                b.selectCurrency(position);
                return;
            default:
                return;
        }
    }

    @Override
    public void writeValues(String[] values) {
        switch (variant) {
            case 1:
                String string = values[0];
                ((EditText) widget).setText(string);
                break;
            case 2:
                // values[0] must be a decimal float string, otherwise Float.parseFloat throws
                // NumberFormatException.
                float floatValue = Float.parseFloat(values[0]);
                ((RatingBar) widget).setRating(floatValue);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the currency variant. It sits between the currency and wallet anchors, uses the
     * spinner row layout and loads the binder at once so the spinner has its items.
     */
    public FilterFieldRow(ArrayList rows, ConstraintLayout layout) {
        super(rows, layout,
            layout.findViewById(R.id.currency_anchor),
            layout.findViewById(R.id.wallet_anchor),
            LayoutInflater.from(layout.getContext()).inflate(R.layout.filter_row_spinner, null));
        this.variant = 0;
        values = new String[1];
        Spinner currencySpinner = (Spinner) rowView.findViewById(R.id.row_spinner);
        CategoriesContext callback = new CategoriesContext(this, 14);
        CurrencySpinnerBinder binder = new CurrencySpinnerBinder(currencySpinner, (FilterCard) layout.getContext(), 0, false, callback);
        widget = binder;
        binder.load();
    }
}
