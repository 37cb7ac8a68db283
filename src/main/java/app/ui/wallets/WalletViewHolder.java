/*
 * Caches the child views of one wallet list row so a RecyclerView adapter can bind data without
 * repeated lookups. The constructor looks up each child once by id inside the row view. If the
 * layout lacks one of these ids, that field is null. A view of the wrong type fails its cast at
 * construction.
 */
package app.ui.wallets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.dortezo.oleg.wallets.R;

public final class WalletViewHolder extends ViewHolder {
    public final ConstraintLayout container;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final ProgressBar progressBar;

    public WalletViewHolder(View view) {
        super(view);
        this.container = (ConstraintLayout) view.findViewById(R.id.general_viewItemWrapper);
        this.titleView = (TextView) view.findViewById(R.id.name_in_list);
        this.iconView = (ImageView) view.findViewById(R.id.icon_in_list);
        this.subtitleView = (TextView) view.findViewById(R.id.wallet_listItemViewSubTitle);
        this.amountView = (TextView) view.findViewById(R.id.wallet_listItemViewDescription);
        this.progressBar = (ProgressBar) view.findViewById(R.id.wallet_walletsListItemProgressBar);
    }
}
