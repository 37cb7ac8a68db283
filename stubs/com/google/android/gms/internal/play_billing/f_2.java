// Stand-in for the billing client's proxy to the billing override service.
package com.google.android.gms.internal.play_billing;

public class f_2 implements h_2 {
}
