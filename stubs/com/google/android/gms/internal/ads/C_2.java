// Stand-in for the ads SDK's media reader input: F reads len bytes into data at offset.
package com.google.android.gms.internal.ads;

public interface C_2 {
    void F(byte[] data, int offset, int len, boolean allowEndOfInput);
}
