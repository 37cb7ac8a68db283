// Stand-in for the ads SDK's orientation helper base (an orientation and a kind) whose a..e
// give the bounds.
package com.google.android.gms.internal.ads;

public abstract class zp {
    public final int orientation;

    public zp(int orientation, int kind) {
        this.orientation = orientation;
    }

    public abstract int a();

    public abstract int b();

    public abstract int c();

    public abstract int d();

    public abstract int e();
}
