// Stand-in for the ads SDK's app event listener stub; r is read only to load the class.
package com.google.android.gms.internal.ads;

public final class R5 {
    public static int r;
}
