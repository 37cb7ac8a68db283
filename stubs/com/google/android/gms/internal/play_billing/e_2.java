// Stand-in for the billing client's binder helper; a is read only to load the class.
package com.google.android.gms.internal.play_billing;

public final class e_2 {
    public static int a;
}
