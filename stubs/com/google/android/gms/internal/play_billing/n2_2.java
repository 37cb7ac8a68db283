// Stand-in for the billing client's future helpers: v sets a value once, d completes.
package com.google.android.gms.internal.play_billing;

public final class n2_2 {
    public static final Setter v = new Setter();

    public static void d(p2_2 state) {
    }

    /** Sets a state's value when it still holds the expected one. */
    public static final class Setter {
        public synchronized boolean w(p2_2 state, Object expected, Object value) {
            if (state.value != expected) {
                return false;
            }
            state.value = value;
            return true;
        }
    }
}
