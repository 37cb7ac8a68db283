package billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing side of the paid-features screen: the screen (activity) with its features, the
 * callback told of results, the products to query and, once the client is set up, the query
 * parameters, the client and the product being bought.
 */
public final class BillingController {
    public Object activity;
    public ArrayList features;
    public Object callback;
    public String productType;
    public List<QueryProductDetailsParams.Product> products;
    public QueryProductDetailsParams queryParams;
    public BillingClient client;
    public String productId;

    public void onBillingFailed(int responseCode) {
        Log.w("BillingController", "Billing setup failed: " + responseCode);
    }
}
