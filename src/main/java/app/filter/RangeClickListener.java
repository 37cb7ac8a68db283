/*
 * Opens the calculator for one bound of an amount range row. Mode 0 edits the lower bound read
 * from the row's view with a ">=" hint, and any other mode edits the upper bound read from data
 * with a "<=" hint, each passing its own request code.
 */
package app.filter;

import android.view.View;
import android.widget.TextView;

import com.dortezo.oleg.wallets.R;

public final class RangeClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectableRow owner;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                SelectableRow row = this.owner;
                // Both row.view and row.data must be TextViews, or the cast throws.
                row.launchCalculator(10,
                        ((TextView) row.view).getText().toString(),
                        " >= " + row.context.getResources().getString(R.string.to).toLowerCase());
                break;
            }
            default: {
                SelectableRow row = this.owner;
                row.launchCalculator(20,
                        ((TextView) row.data).getText().toString(),
                        " <= " + row.context.getResources().getString(R.string.to).toLowerCase());
                break;
            }
        }
    }

    public RangeClickListener(SelectableRow owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
