// Stand-in for the ads SDK's BaseAdView, a banner's view (a FrameLayout so containers hold it):
// setAdUnitId, setAdSize, loadAd. Plain: no ad is served, so a load shows nothing and the size is
// not kept; the request is logged under the SDK's tag "Ads".
package ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public String adUnitId;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "Banner ad requested for " + adUnitId + "; none is served here.");
    }
}
