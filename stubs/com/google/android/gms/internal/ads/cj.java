// Stand-in for the ads SDK's listener told when an ad overlay opens (A).
package com.google.android.gms.internal.ads;

public interface cj {
    void A();
}
