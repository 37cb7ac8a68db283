package app.ui.wallets;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.list.BaseViewHolder;

import com.dortezo.oleg.wallets.R;

/**
 * Looks up each list-item view once at construction, so binding does not repeat findViewById. An
 * id missing from the layout leaves its field null.
 */
public final class WalletViewHolder extends BaseViewHolder {
    public final ConstraintLayout container;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final ProgressBar progressBar;

    public WalletViewHolder(View view) {
        super(view);
        this.container = (ConstraintLayout) view.findViewById(R.id.general_viewItemWrapper);
        this.titleView = (TextView) view.findViewById(R.id.wallet_listItemViewTitle);
        this.iconView = (ImageView) view.findViewById(R.id.wallet_listItemViewAvatar);
        this.subtitleView = (TextView) view.findViewById(R.id.wallet_listItemViewSubTitle);
        this.amountView = (TextView) view.findViewById(R.id.wallet_listItemViewDescription);
        this.progressBar = (ProgressBar) view.findViewById(R.id.wallet_walletsListItemProgressBar);
    }
}
