package app.ui.wallets;

import app.result.ResultCallback;
import app.result.ResultData;
import app.ui.currency.MessageListener;
import app.work.UiTask;

import com.dortezo.oleg.wallets.Wallets.WalletCard;

/**
 * Callback for WalletCard activity results and for messages.
 */
public final class WalletCardCallback implements ResultCallback, MessageListener {

    public final WalletCard card;

    public WalletCardCallback(WalletCard walletCard) {
        this.card = walletCard;
    }

    @Override
    public void onResult(Object obj) {
        ResultData resultData = (ResultData) obj;
        WalletCard walletCard = this.card;
        int i4 = WalletCard.NO_FLAGS;
        walletCard.getClass();
        // Only resultCode -1 (RESULT_OK) rebuilds the currency spinner; other results are ignored.
        if (resultData.resultCode == -1) {
            walletCard.setupCurrencySpinner();
        }
    }

    @Override
    public void onMessage(String str, String str2) {
        WalletCard walletCard = this.card;
        int i4 = WalletCard.NO_FLAGS;
        // Posted with runOnUiThread, so the card update runs on the main thread whatever thread
        // delivers the message. Only str is passed on.
        walletCard.runOnUiThread(new UiTask(walletCard, 16, str));
    }
}
