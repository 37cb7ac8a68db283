package app.ui.support;

import android.util.Log;

import T2.FormError;
import T2.OnConsentInfoUpdateFailureListener;

/**
 * One callback type for several callers; kind picks the role. Kind 10, from MainActivity, is told
 * when the consent information update fails: ads then stay off.
 */
public final class ListCallback implements OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ListCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        switch (kind) {
            case 10:
                Log.w("MainActivity", "Consent information update failed: " + error.message);
                return;
            default:
                return;
        }
    }
}
