// Stand-in for the ads SDK's BaseAdView, a banner's view (a FrameLayout so containers and layouts
// hold it): setAdUnitId, setAdSize, loadAd. Plain: no ad is served, so a load shows nothing; the
// request is logged under the SDK's tag "Ads".
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "Banner ad requested for " + adUnitId + "; none is served here.");
    }
}
