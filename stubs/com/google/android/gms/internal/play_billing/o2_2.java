// Stand-in for the billing client's future completer: a its tag, b its future, c its
// cancellation, d "attempted".
package com.google.android.gms.internal.play_billing;

public final class o2_2 {
    public Object a;
    public q2_2 b;
    public Object c;
    public boolean d;
}
