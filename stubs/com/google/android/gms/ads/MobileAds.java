// Stand-in for the ads SDK's MobileAds: a() getRequestConfiguration, b(config)
// setRequestConfiguration. Plain: the configuration is kept; no ad is served.
package com.google.android.gms.ads;

import l2.D0_2;

public final class MobileAds {
    public static f2.n_2 a() {
        return D0_2.c().g;
    }

    public static void b(f2.n_2 config) {
        D0_2.c().g = config;
    }
}
