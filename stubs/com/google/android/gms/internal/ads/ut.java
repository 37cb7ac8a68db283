// Stand-in for the ads SDK's ad web view listener (l, a failed load).
package com.google.android.gms.internal.ads;

public interface ut {
    void l(String url, int code, String description, boolean mainFrame);
}
