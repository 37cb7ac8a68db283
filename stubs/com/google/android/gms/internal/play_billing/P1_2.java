// Stand-in for the billing client's log event part (P1_2).
package com.google.android.gms.internal.play_billing;

public final class P1_2 {
}
