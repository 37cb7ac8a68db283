/*
 * Shows the wallet list card. The constructor attaches a vertical LinearLayoutManager, loads the
 * base currency, labels the card and hides its lock image. bind then fills the list with wallets
 * whose WalletIsObsolete is 0.
 */
package app.dashboard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invalidation.TaskRunnable;
import com.dortezo.oleg.wallets.R;
import app.ui.currency.Currency;
import app.ui.wallets.SelectionState;
import app.ui.wallets.WalletBudgetAdapter;

import java.util.ArrayList;

public final class WalletListHolder extends ImageViewHolder {
    public final Activity activity;
    public final Currency currency;
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    public WalletListHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.recyclerView = (RecyclerView) itemView.findViewById(R.id.wallet_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.emptyView = (TextView) itemView.findViewById(R.id.empty_view);
        this.currency = new Currency(activity);
        this.currency.loadBaseCurrency();
        TextView iconLabel = (TextView) itemView.findViewById(R.id.icon_label);
        iconLabel.setText(R.string.wallets);
        // 8 is View.GONE, so the lock image takes no space.
        itemView.findViewById(R.id.lockImage).setVisibility(8);
    }

    @Override
    public final void bind() {
        Activity activity = this.activity;
        // Each bind runs the query again and installs a fresh adapter over the returned list.
        ArrayList entries = new SelectionState(activity).loadWalletsByQuery("WalletIsObsolete = 0");
        WalletBudgetAdapter adapter = new WalletBudgetAdapter(activity, entries, null);
        this.recyclerView.setAdapter(adapter);
        // The same list goes to a TaskRunnable of kind 11 on a new thread, so each bind starts one
        // more thread.
        new Thread(new TaskRunnable(this, 11, entries)).start();
    }
}
