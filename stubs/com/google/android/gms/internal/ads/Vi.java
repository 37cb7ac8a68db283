// Stand-in for the ads SDK's codec (one kind per constructor value).
package com.google.android.gms.internal.ads;

public final class Vi {
    public Vi(int kind, byte marker) {
    }
}
