// Stand-in for the ads SDK's shingle entry: b its hash.
package com.google.android.gms.internal.ads;

public final class Z5 {
    public final long b;

    public Z5(long hash, String shingle) {
        this.b = hash;
    }
}
