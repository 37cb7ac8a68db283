// Stand-in for the billing client's log event part (N1).
package com.google.android.gms.internal.play_billing;

public final class N1 {
}
