// Stand-in for the ads SDK's shingle entry: b its hash, c its text.
package com.google.android.gms.internal.ads;

public final class Z5 {
    public final long b;
    public final String c;

    public Z5(long hash, String shingle) {
        this.b = hash;
        this.c = shingle;
    }
}
