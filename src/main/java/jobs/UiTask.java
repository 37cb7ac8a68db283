package jobs;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.dashboard.WalletListHolder;

/**
 * Shows on the UI thread what a background task computed. Kind 6: the wallets card's total in
 * the base currency, in the colour of the theme attribute resolved for its sign.
 */
public final class UiTask implements Runnable {
    public final Object target;
    public final String text;
    public final TypedValue color;
    public final int kind;

    public UiTask(Object target, String text, TypedValue color, int kind) {
        this.target = target;
        this.text = text;
        this.color = color;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 6) {
            TextView total = ((WalletListHolder) target).emptyView;
            total.setText(text);
            total.setTextColor(color.data);
            total.setVisibility(View.VISIBLE);
        }
    }
}
