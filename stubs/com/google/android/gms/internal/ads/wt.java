// Stand-in for the ads SDK's signal request: a version and b the request text.
package com.google.android.gms.internal.ads;

public final class wt {
    public final int a;
    public final String b;

    public wt(int version, String request) {
        this.a = version;
        this.b = request;
    }
}
