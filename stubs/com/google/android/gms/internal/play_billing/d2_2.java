// Stand-in for the billing client's log entry builder: r the entry being built, e sets its
// context, d readies it for changes, b() gives it.
package com.google.android.gms.internal.play_billing;

public final class d2_2 {
    public Object r = new e2_2();

    public void e(X1_2 context) {
        ((e2_2) r).context = context;
    }

    public void d() {
    }

    public Object b() {
        return r;
    }
}
