// Stand-in for the ads SDK's built message: d() its bytes.
package com.google.android.gms.internal.ads;

public final class e4_2 {
    public byte[] d() {
        return new byte[0];
    }
}
