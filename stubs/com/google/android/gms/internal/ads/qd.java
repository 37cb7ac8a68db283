// Stand-in for the ads SDK's HTTP cache.
package com.google.android.gms.internal.ads;

public final class qd {
}
