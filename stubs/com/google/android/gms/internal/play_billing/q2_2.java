// Stand-in for the billing client's future: r its state.
package com.google.android.gms.internal.play_billing;

public final class q2_2 {
    public final p2_2 r = new p2_2();
}
