// Stand-in for the ads SDK's delayed task of a cascading menu hover. Plain: it does nothing.
package com.google.android.gms.internal.ads;

public final class v6 implements Runnable {
    public v6(Object owner, Object next, Object item, Object menu) {
    }

    @Override
    public void run() {
    }
}
