// Stand-in for the ads SDK's worker (one kind per constructor value).
package com.google.android.gms.internal.ads;

public final class Z9 {
    public Z9(int kind) {
    }
}
