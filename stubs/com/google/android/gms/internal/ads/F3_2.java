// Stand-in for the ads SDK's listener of ad events (i).
package com.google.android.gms.internal.ads;

public interface F3_2 {
    void i(G3_2 event);
}
