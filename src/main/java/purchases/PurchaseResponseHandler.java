package purchases;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import billing.BillingController;

import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;

import features.PaidFeature;

import java.util.Collections;
import java.util.List;

/**
 * Answers of the billing client for the paid-features controller; kind picks the request. 2: the
 * details of the products queried once the client is set up give each feature the price its buy
 * button shows. 3: the details of the product to buy open the store's purchase flow. 4: an
 * acknowledged purchase needs nothing more.
 */
public final class PurchaseResponseHandler implements ProductDetailsResponseListener, AcknowledgePurchaseResponseListener {
    public final BillingController controller;
    public final int kind;

    public PurchaseResponseHandler(BillingController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (kind == 2 && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            final PaidFeaturesActivity activity = (PaidFeaturesActivity) controller.activity;
            for (ProductDetails details : productDetailsList) {
                for (Object feature : controller.features) {
                    ((PaidFeature) feature).price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
            }
            // The answer comes on the billing client's thread; the list is redrawn on the screen's.
            activity.runOnUiThread(() -> activity.binding.recyclerView.getAdapter().notifyDataSetChanged());
            return;
        }
        if (kind != 3 || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (ProductDetails details : productDetailsList) {
            if (details.getProductId().equals(controller.productId)) {
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                        .build();
                controller.client.launchBillingFlow((Activity) controller.activity, params);
            }
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
