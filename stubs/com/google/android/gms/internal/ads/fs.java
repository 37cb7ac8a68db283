// Stand-in for the ads SDK's local attribution reporter: a its data store.
package com.google.android.gms.internal.ads;

public final class fs {
    public final dn a = new dn();
}
