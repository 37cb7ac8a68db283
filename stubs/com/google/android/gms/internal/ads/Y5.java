// Stand-in for the ads SDK's hash encoder: p1 gives the bytes of a hash.
package com.google.android.gms.internal.ads;

import java.nio.ByteBuffer;

public final class Y5 {
    public Y5(int kind) {
    }

    public byte[] p1(long hash) {
        return ByteBuffer.allocate(8).putLong(hash).array();
    }
}
