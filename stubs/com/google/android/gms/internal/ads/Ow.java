// Stand-in for the ads SDK's future callback: o on success, u on failure.
package com.google.android.gms.internal.ads;

public interface Ow {
    void o(Object result);

    void u(Throwable t);
}
