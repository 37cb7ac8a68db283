/*
 * Holds three shared references: two volatile slots that other code fills after an asynchronous
 * load, and a final activity reference. It also reads one boolean flag from the application's
 * manifest meta-data. The lookup never throws to the caller.
 */
package app.compat;

import android.os.Bundle;

import com.google.android.gms.internal.play_billing.n0_2;
import com.dortezo.oleg.wallets.paidFeatures.PaidFeaturesActivity;

public final class BillingHolder {

    public volatile Object billingClient;
    public volatile Object result;
    public final Object activity;

    public BillingHolder(Object activity) {

        this.activity = activity;
    }

    public boolean isBillingOverrideTestingEnabled() {

        PaidFeaturesActivity context = (PaidFeaturesActivity) activity;

        try {
            // The flag 128 is PackageManager.GET_META_DATA, which makes metaData hold the manifest
            // entries; without that flag metaData is not filled.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;

            return bundle.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        } catch (Exception e) {

            // A missing package, or a null metaData bundle (which makes getBoolean throw
            // NullPointerException), lands here, is logged, and reads as false.
            n0_2.f("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);

            return false;
        }
    }
}
