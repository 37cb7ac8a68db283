// Stand-in for the ads SDK's ad request listener: p1 on a result, n1 on an error.
package com.google.android.gms.internal.ads;

public class ij implements HC {
    public void p1(adresult.AdResult result) {
    }

    @Override
    public void n1(mx error) {
    }
}
