// Stand-in for the ads SDK's full-screen content callback of an interstitial shown over an
// activity. Plain: no ad is ever shown, so it is never told anything.
package com.google.ads.mediation;

import android.app.Activity;

public final class d_2 {
    public d_2(Activity activity) {
    }
}
