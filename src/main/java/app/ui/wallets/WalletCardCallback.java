/*
 * Forwards two kinds of result to a WalletCard screen. An activity result refreshes the card's
 * currency spinner only when its code is -1 (RESULT_OK). A string-pair selection posts a mode-16
 * TaskRunnable carrying the first string onto the card's UI thread.
 */
package app.ui.wallets;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import app.ui.currency.StringPairListener;
import app.invalidation.TaskRunnable;

import com.dortezo.oleg.wallets.Wallets.WalletCard;

public final class WalletCardCallback implements ActivityResultCallback, StringPairListener {

    public final WalletCard card;

    public WalletCardCallback(WalletCard walletCard) {
        this.card = walletCard;
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult resultData = (ActivityResult) obj;
        WalletCard walletCard = this.card;
        walletCard.getClass();
        if (resultData.getResultCode() == -1) {
            walletCard.updateCurrencySpinner();
        }
    }

    @Override
    public void onSelected(String str, String str2) {
        WalletCard walletCard = this.card;
        walletCard.runOnUiThread(new TaskRunnable(walletCard, 16, str));
    }
}
