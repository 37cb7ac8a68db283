// Stand-in for the ads SDK's local data store: c runs a write task.
package com.google.android.gms.internal.ads;

public final class dn {
    public void c(Runnable task) {
        task.run();
    }
}
