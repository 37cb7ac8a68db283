// Stand-in for the billing client's log event part (h2).
package com.google.android.gms.internal.play_billing;

public final class h2 {
}
