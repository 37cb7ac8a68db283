// Stand-in for the billing client's binder that the billing override service answers through
// (to the future it is given). Plain: no billing override service is bound here, so none answers.
package app.core;

import android.os.Binder;

import com.google.android.gms.internal.play_billing.o2_2;

public final class BillingOverrideCallback extends Binder {
    public BillingOverrideCallback(o2_2 completer) {
    }
}
