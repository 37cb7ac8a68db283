// Stand-in for the billing client's proxy to the billing override service.
package com.google.android.gms.internal.play_billing;

public class f_2 extends app.binder.BinderProxy implements h_2 {
}
