// Stand-in for the ads SDK's initialization listener of the settings manager.
package com.google.android.gms.internal.ads;

import l2.D0_2;

public final class Wl {
    public Wl(D0_2 manager, int kind) {
    }
}
