// Stand-in for the billing client's fixed results: overrideFailure, the billing override could
// not be read.
package app.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

public final class BillingResults {
    public static final BillingResult overrideFailure = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.ERROR)
            .setDebugMessage("An error occurred while retrieving billing override.")
            .build();
}
