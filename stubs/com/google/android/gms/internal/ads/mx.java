// Stand-in for the ads SDK's request error (a message and a code). Plain: its listener
// (ij) ignores it, so neither is kept.
package com.google.android.gms.internal.ads;

public final class mx {
    public mx(String message, int code) {
    }
}
