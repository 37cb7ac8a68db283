// Stand-in for the ads SDK's receiver of ad events (d).
package com.google.android.gms.internal.ads;

public interface Rd {
    void d(G3_2 event);
}
