package background;

import app.ui.currency.StringPairListener;
import app.ui.support.ListActionRunnable;

/**
 * Reads today's rate of a currency from the exchange-rate web service on its own thread, started
 * at construction, and hands the rate (null when none could be read) with the currency code to
 * the listener.
 */
public final class CallbackJob {
    public final StringPairListener listener;
    public final String currencyCode;
    public String responseBody;
    public String rate;

    public CallbackJob(StringPairListener listener, String currencyCode) {
        this.listener = listener;
        this.currencyCode = currencyCode;
        new Thread(new ListActionRunnable(this, 8)).start();
    }
}
