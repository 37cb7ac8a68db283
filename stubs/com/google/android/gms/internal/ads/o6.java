// Stand-in for the ads SDK's logger (one kind per constructor value).
package com.google.android.gms.internal.ads;

public final class o6 {
    public o6(int kind) {
    }
}
