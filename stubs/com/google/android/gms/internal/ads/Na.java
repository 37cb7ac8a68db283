// Stand-in for the ads SDK's mediation adapter finder.
package com.google.android.gms.internal.ads;

public final class Na {
}
