// Stand-in for the ads SDK's request error: a message and a code.
package com.google.android.gms.internal.ads;

public final class mx {
    public final String a;
    public final int b;

    public mx(String message, int code) {
        this.a = message;
        this.b = code;
    }
}
