/*
 * Sets a WalletCard's base-wallet checkbox from a dialog button: mode 0 ticks it and any other
 * mode unticks it, whichever button index the dialog passes.
 */
package app.ui.wallets;

import android.content.DialogInterface;

import com.dortezo.oleg.wallets.Wallets.WalletCard;

public final class WalletCardDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final WalletCard card;

    public WalletCardDialogListener(WalletCard walletCard, int i4) {
        this.mode = i4;
        this.card = walletCard;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i4) {
        int i5 = this.mode;
        WalletCard walletCard = this.card;
        switch (i5) {
            case 0:
                walletCard.baseCheck.setChecked(true);
                break;
            // Any mode other than 0 unticks, so mode 1 and unexpected values behave alike.
            default:
                walletCard.baseCheck.setChecked(false);
                break;
        }
    }
}
