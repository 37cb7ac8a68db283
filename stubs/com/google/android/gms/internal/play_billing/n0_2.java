// Stand-in for the billing client's log: f logs a warning.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class n0_2 {
    public static void f(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
