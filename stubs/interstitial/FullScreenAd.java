// Stand-in for the ads SDK's InterstitialAd: load(...) asks for an ad, show(activity) shows a
// loaded one. Plain: no ad is served here, so every load is logged under the SDK's tag "Ads" and
// reports "no fill" to its callback.
package interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class FullScreenAd {
    public static void load(Context context, String adUnitId, adrequest.AdRequestData request, q2.b_2 callback) {
        Log.i("Ads", "Interstitial ad requested for " + adUnitId + "; none is served here.");
        callback.b(new f2.j());
    }

    public abstract void show(Activity activity);
}
