// Stand-in for the ads SDK's signal service client: t() its service, a() and g() connected or
// connecting, l() disconnects. Plain: it never connects.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Looper;

public final class xt {
    public xt(int minVersion, Object connectionCallbacks, Object failureListener, Context context, Looper looper) {
    }

    public At t() {
        throw new IllegalStateException("Not connected.");
    }

    public boolean a() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public void l() {
    }
}
