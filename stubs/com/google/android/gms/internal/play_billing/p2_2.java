// Stand-in for the billing client's future state.
package com.google.android.gms.internal.play_billing;

public final class p2_2 {
    public Object value;
}
