// Stand-in for the ads SDK's loaded interstitial: c its ad service. Plain: never loaded here.
package com.google.android.gms.internal.ads;

import android.app.Activity;

public final class ga extends q2.a_2 {
    public l2.K_2 c;

    @Override
    public void show(Activity activity) {
    }
}
