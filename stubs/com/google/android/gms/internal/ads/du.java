// Stand-in for the ads SDK's ad overlay event: a its code, b its value.
package com.google.android.gms.internal.ads;

public final class du {
    public int a;
    public String b;
}
