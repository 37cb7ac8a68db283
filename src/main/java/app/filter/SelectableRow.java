/*
 * A filter row of one of four kinds. Variants 0 to 2 show a spinner backed by a cursor over
 * discounts, payments or wallets; variant 3 shows two text fields for an amount range. For the
 * spinners, the _id of the chosen row goes into values[0]: SelectionListener writes it when the
 * user picks, and selectPosition writes it when a stored id is restored. For the range, clicks on
 * the fields go to RangeClickListener, and readValues copies both texts into values.
 * launchCalculator starts the calculator for a result.
 */
package app.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dortezo.oleg.wallets.App.Calculator;
import com.dortezo.oleg.wallets.Databases.DataProvider;
import com.dortezo.oleg.wallets.R;

import database.AppDatabase;
import app.gallery.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 Form-row subclass: variant 0 = discount spinner, 1 = payment
 spinner, 2 = wallet spinner, 3 = pair of text fields whose
 values are entered through the calculator.
 */
public final class SelectableRow extends FormRow {
    public final int variant;
    public final String[] values;
    public final Context context;
    /**
     * Holds the spinner for variants 0 to 2 and the first range field for variant 3.
     */
    public final View view;
    /**
     * Holds the Cursor for the spinner variants and the second range field for variant 3; each
     * method casts it according to variant.
     */
    public final Object data;

    public SelectableRow(ArrayList rows, ConstraintLayout layout, int variant) {
        // Each variant sits between its own pair of anchor views; attach ties this row below
        // anchorView and the lastView below this row.
        super(rows, layout,
            layout.findViewById(variant == 1 ? R.id.payment_anchor
                : variant == 2 ? R.id.wallet_anchor
                : variant == 3 ? R.id.amount_anchor
                : R.id.parentAnchor_belovv),
            layout.findViewById(variant == 1 ? R.id.payment_end_anchor
                : variant == 2 ? R.id.parentAnchor_abovee
                : variant == 3 ? R.id.currency_anchor
                : R.id.payment_anchor),
            LayoutInflater.from(layout.getContext()).inflate(variant == 3 ? R.layout.filter_row_range : R.layout.filter_row_spinner, null));
        this.variant = variant;

        if (variant == 3) {
            this.values = new String[2];
            View firstField = (TextView) rowView.findViewById(R.id.row_title);
            this.view = firstField;
            View secondField = (TextView) rowView.findViewById(R.id.row_subtitle);
            this.data = secondField;
            // New ids keep the fields distinct across repeated rows. Because of this,
            // findViewById(R.id.row_title) no longer finds them, so getTitleView and
            // getSubtitleView return the stored fields for variant 3.
            firstField.setId(View.generateViewId());
            secondField.setId(View.generateViewId());
            this.context = layout.getContext();
            firstField.setOnClickListener(new RangeClickListener(this, 0));
            secondField.setOnClickListener(new RangeClickListener(this, 1));
            return;
        }

        this.values = new String[1];
        Context context = layout.getContext();
        this.context = context;
        Spinner spinner = (Spinner) rowView.findViewById(R.id.row_spinner);
        this.view = spinner;
        // Rows are sorted by each table's position column, so a spinner index does not follow _id;
        // selectPosition therefore searches by _id.
        this.data = context.getContentResolver().query(
            variant == 1 ? DataProvider.paymentsUri
                : variant == 2 ? DataProvider.walletsUri : DataProvider.discountsUri,
            variant == 1 ? AppDatabase.paymentColumns
                : variant == 2 ? AppDatabase.walletColumns : AppDatabase.discountColumns,
            null, null,
            variant == 1 ? "PaymentsPosition"
                : variant == 2 ? "WalletPosition" : "DiscountPosition");
        String[] from = new String[]{
            variant == 1 ? "PaymentsIcon"
                : variant == 2 ? "WalletIcon" : "DiscountIcon",
            variant == 1 ? "PaymentsName"
                : variant == 2 ? "WalletName" : "DiscountName",
        };
        int[] to = new int[]{R.id.filter_list_item_icon, R.id.filter_list_item_name};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(context, R.layout.spinner_image_item, (Cursor) this.data, from, to, 0);
        // Listener type 2 belongs to RecordTypeFilter, so wallets map to listener type 3, while
        // binder types map directly.
        adapter.setViewBinder(new CursorIconBinder(this, variant == 1 ? 1 : variant == 2 ? 2 : 0));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SelectionListener(this, variant == 1 ? 1 : variant == 2 ? 3 : 0));
    }

    @Override
    public TextView getTitleView() {
        return variant == 3 ? (TextView) view : super.getTitleView();
    }

    @Override
    public final String[] readValues() {
        switch (variant) {
            case 0:
                return values;
            case 1:
                return values;
            case 2:
                return values;
            default:
                // The range variant copies the text of both fields, for example ["10", "250"];
                // either may be empty.
                values[0] = ((TextView) view).getText().toString();
                values[1] = ((TextView) data).getText().toString();
                return values;
        }
    }

    @Override
    public TextView getSubtitleView() {
        return variant == 3 ? (TextView) data : super.getSubtitleView();
    }

    @Override
    public void selectPosition(int id) {
        switch (variant) {
            case 0: {
                ((Cursor) data).moveToPosition(-1);
                // Counts cursor rows until the _id matches. For ids 7, 3, 9 and id 9, i goes 0, 1,
                // 2 and position 2 is selected; an id that is absent leaves position 0 selected.
                int i = -1;
                while (true) {
                    if (!((Cursor) data).moveToNext()) {
                        i = 0;
                        break;
                    }
                    i++;
                    if (((Cursor) data).getInt(((Cursor) data).getColumnIndex("_id")) == id) {
                        break;
                    }
                }
                ((Spinner) view).setSelection(i);
                // The requested id is stored even when no row matched.
                values[0] = Integer.toString(id);
                break;
            }
            case 1: {
                ((Cursor) data).moveToPosition(-1);
                int i = -1;
                while (true) {
                    if (!((Cursor) data).moveToNext()) {
                        i = 0;
                        break;
                    }
                    i++;
                    if (((Cursor) data).getInt(((Cursor) data).getColumnIndex("_id")) == id) {
                        break;
                    }
                }
                ((Spinner) view).setSelection(i);
                values[0] = Integer.toString(id);
                break;
            }
            case 2: {
                ((Cursor) data).moveToPosition(-1);
                int i = -1;
                while (true) {
                    if (!((Cursor) data).moveToNext()) {
                        i = 0;
                        break;
                    }
                    i++;
                    if (((Cursor) data).getInt(((Cursor) data).getColumnIndex("_id")) == id) {
                        break;
                    }
                }
                ((Spinner) view).setSelection(i);
                values[0] = Integer.toString(id);
                break;
            }
            default:
                break;
        }
    }

    /**
     * context must be an Activity, since the calculator is started for a result under requestCode.
     */
    public void launchCalculator(int requestCode, String amount, String title) {
        // The amount text is parsed in the local number format and sent to the calculator as a
        // BigDecimal.
        BigDecimal amountValue = BigDecimal.valueOf(AppUtils.parseLocalNumber(amount));
        Intent intent = new Intent(context, Calculator.class);
        // The row's generated view id is sent as Source to identify this row in the request.
        intent.putExtra("Source", Integer.toString(rowView.getId()));
        intent.putExtra("MinorUnits", 0);
        intent.putExtra("AmountValue", amountValue);
        intent.putExtra("Header", title);
        intent.putExtra("NegativeAllowed", true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
