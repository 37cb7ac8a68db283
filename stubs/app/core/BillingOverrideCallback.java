// Stand-in for the billing client's binder that the billing override service answers through;
// completer is the future the answer completes.
package app.core;

import android.os.Binder;

import com.google.android.gms.internal.play_billing.o2_2;

public final class BillingOverrideCallback extends Binder {
    public final o2_2 completer;

    public BillingOverrideCallback(o2_2 completer) {
        this.completer = completer;
    }
}
