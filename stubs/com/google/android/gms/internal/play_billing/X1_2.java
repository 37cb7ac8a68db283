// Stand-in for the billing client's log context.
package com.google.android.gms.internal.play_billing;

public final class X1_2 {
}
