// Stand-in for the ads SDK's request flags: t a text flag, empty here.
package com.google.android.gms.internal.ads;

public final class PB {
    public static final i8 t = new i8("");
}
