// Stand-in for the ads SDK's resource loader (one kind per constructor value).
package com.google.android.gms.internal.ads;

public final class Ut {
    public Ut(int kind) {
    }
}
