// Stand-in for the billing client's billing override service.
package com.google.android.gms.internal.play_billing;

public interface h_2 {
}
