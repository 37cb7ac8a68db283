package app.payments;

import android.text.Editable;
import android.text.TextWatcher;

import com.dortezo.oleg.wallets.Payments.PaymentsCard;

/**
 * Watches PaymentsCard's end-date label (kind 0): whenever its text changes, the clear button
 * and the end-date icon are shown or hidden to match.
 */
public final class EndDateTextWatcher implements TextWatcher {
    public final PaymentsCard card;

    public EndDateTextWatcher(PaymentsCard card, int kind) {
        this.card = card;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.card.updateEndDateVisibility();
    }
}
