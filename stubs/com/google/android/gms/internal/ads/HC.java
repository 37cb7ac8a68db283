// Stand-in for the ads SDK's listener of a failed ad request (n1).
package com.google.android.gms.internal.ads;

public interface HC {
    void n1(mx error);
}
