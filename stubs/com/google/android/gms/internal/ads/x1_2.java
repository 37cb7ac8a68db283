// Stand-in for the ads SDK's network client (one kind per constructor value).
package com.google.android.gms.internal.ads;

public final class x1_2 {
    public x1_2(int kind) {
    }
}
