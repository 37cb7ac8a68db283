// Stand-in for the ads SDK's stored attribution event: time, ad, event name and code.
package com.google.android.gms.internal.ads;

public final class O3_2 {
    public final long a;
    public final String b;
    public final String c;
    public final int d;

    public O3_2(long timestamp, String adId, String eventName, int code) {
        this.a = timestamp;
        this.b = adId;
        this.c = eventName;
        this.d = code;
    }
}
