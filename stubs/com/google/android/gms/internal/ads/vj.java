// Stand-in for the ads SDK's data store task (kind 26 stores an attribution event). Plain: no
// ad events exist here, so nothing is stored.
package com.google.android.gms.internal.ads;

public final class vj implements Runnable {
    public vj(dn store, int kind, Object payload) {
    }

    @Override
    public void run() {
    }
}
