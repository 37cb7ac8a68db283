// Stand-in for the ads SDK's crash reporter: logException only logs here.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class Jd {
    public void logException(String where, Throwable t) {
        Log.w("Ads", where, t);
    }
}
