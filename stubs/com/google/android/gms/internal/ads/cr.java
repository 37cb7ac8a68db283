// Stand-in for the ads SDK's attribution listener: a the ad configuration, b the ad (b its
// id), c the reporting manager, d the local reporter, e the registration data.
package com.google.android.gms.internal.ads;

public final class cr {
    public Oq a;
    public Ad b;
    public is c;
    public fs d;
    public Or e;

    /** The ad. */
    public static final class Ad {
        public String b;
    }
}
