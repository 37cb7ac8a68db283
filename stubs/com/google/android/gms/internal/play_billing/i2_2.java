// Stand-in for the billing client's log event part (i2_2).
package com.google.android.gms.internal.play_billing;

public final class i2_2 {
}
