// Stand-in for the ads SDK's scratch buffer of a media reader: a the bytes.
package com.google.android.gms.internal.ads;

public final class Am {
    public final byte[] a;

    public Am(int size) {
        this.a = new byte[size];
    }
}
