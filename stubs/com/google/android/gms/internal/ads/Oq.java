// Stand-in for the ads SDK's ad configuration: i0 "store events locally", x0 the ad's
// attribution data.
package com.google.android.gms.internal.ads;

public final class Oq {
    public boolean i0;
    public String x0;
}
