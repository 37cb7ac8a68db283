package app.ui.listeners;

import android.app.Dialog;

import T2.FormError;
import T2.OnConsentFormDismissedListener;

/**
 * Told when the consent SDK's privacy options form closes (or could not be shown); kind 1, from
 * the ad consent setting, closes that setting's dialog.
 */
public final class ConsentDismissListener implements OnConsentFormDismissedListener {
    public final Object target;
    public final int kind;

    public ConsentDismissListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        switch (kind) {
            case 1:
                ((Dialog) target).dismiss();
                return;
            default:
                return;
        }
    }
}
