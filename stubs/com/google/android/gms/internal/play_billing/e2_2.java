// Stand-in for the billing client's log entry: t() starts a builder, n/o/p/r/s put an event
// part into an entry.
package com.google.android.gms.internal.play_billing;

public final class e2_2 {
    public X1_2 context;
    public Object event;

    public static d2_2 t() {
        return new d2_2();
    }

    public static void n(e2_2 entry, N1 event) {
        entry.event = event;
    }

    public static void o(e2_2 entry, P1_2 event) {
        entry.event = event;
    }

    public static void p(e2_2 entry, T1_2 event) {
        entry.event = event;
    }

    public static void r(e2_2 entry, h2 event) {
        entry.event = event;
    }

    public static void s(e2_2 entry, i2_2 event) {
        entry.event = event;
    }
}
