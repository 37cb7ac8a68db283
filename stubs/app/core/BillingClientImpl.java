// Stand-in for the billing client's implementation: context the app's context, service the
// billing override service (none is bound here), logFailure logs a failed call.
package app.core;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class BillingClientImpl {
    public Context context;
    public com.google.android.gms.internal.play_billing.h_2 service;

    public void logFailure(int reason, int operation, BillingResult result) {
        Log.w("BillingClient", "Failure " + reason + " in operation " + operation + ": " + result);
    }
}
