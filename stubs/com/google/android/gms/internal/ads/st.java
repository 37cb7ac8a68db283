// Stand-in for the ads SDK's signal request parameters: d() the request text.
package com.google.android.gms.internal.ads;

public final class st {
    public final String a;

    public st(String request) {
        this.a = request;
    }

    public String d() {
        return a;
    }
}
