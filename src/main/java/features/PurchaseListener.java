/*
 * Takes the billing client's purchase updates and looks for completed purchases that include
 * hide_ads. For each one it sets the hide_ads flag in the default shared preferences. If the
 * purchase is not yet acknowledged, it sends an acknowledgement answered by
 * PurchaseResponseHandler kind 4. The activity and the client both come from the shared
 * BillingController.
 */
package features;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import billing.BillingController;

import prefs.PreferenceNames;

import purchases.PurchaseResponseHandler;

import java.util.List;

/**
 * Hears the purchases of the billing client (kind 0: the paid-features screen's controller). A
 * completed purchase of hide_ads turns ads off (the hide_ads preference) and is acknowledged.
 */
public final class PurchaseListener implements PurchasesUpdatedListener {
    public final BillingController controller;

    /**
     * kind is not stored, so the listener acts the same for any value.
     */
    public PurchaseListener(BillingController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A canceled or failed result, or a null list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        Activity activity = (Activity) controller.activity;
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped, so ads stay on until payment completes; a purchase of
            // several products counts if one of them is hide_ads.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains("hide_ads")) {
                PreferenceNames.getPreferences(activity).edit().putBoolean("hide_ads", true).apply();
                // Already acknowledged purchases only have the flag set again.
                if (!purchase.isAcknowledged()) {
                    controller.client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build(), new PurchaseResponseHandler(controller, 4));
                }
            }
        }
    }
}
