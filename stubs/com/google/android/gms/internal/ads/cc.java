// Stand-in for the ads SDK's interstitial loader: n(callback) loads. Plain: no ad is served
// here, so the callback hears "no fill".
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class cc {
    public cc(Context context, int kind, Object request) {
    }

    public void n(q2.b_2 callback) {
        callback.b(new f2.j());
    }
}
