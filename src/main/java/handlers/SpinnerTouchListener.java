package handlers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dortezo.oleg.wallets.R;

/**
 * Touch listener of the locked currency spinner on the card of a stored payment (kind 2), wallet
 * (kind 3) or discount card (kind 4): the touch is consumed, so the list does not open, and a
 * lifted finger tells that the currency can't be changed.
 */
public final class SpinnerTouchListener implements View.OnTouchListener {
    public final Object owner;

    public SpinnerTouchListener(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Toast.makeText((Context) this.owner, R.string.currency_cannot_be_changed, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
