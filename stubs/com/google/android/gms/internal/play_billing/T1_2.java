// Stand-in for the billing client's log event part (T1_2).
package com.google.android.gms.internal.play_billing;

public final class T1_2 {
}
