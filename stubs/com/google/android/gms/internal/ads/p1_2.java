// Stand-in for the ads SDK's video options of native media.
package com.google.android.gms.internal.ads;

public final class p1_2 {
}
