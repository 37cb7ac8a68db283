// Stand-in for the ads SDK's flag definitions: a(context) loads them; the fields are the flags
// the app reads. Plain: every flag is off.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class H7 {
    public static final C7 Ka = new C7(Boolean.FALSE);
    public static final C7 La = new C7(Boolean.FALSE);
    public static final C7 bb = new C7(Boolean.FALSE);
    public static final C7 L3 = new C7(Boolean.FALSE);
    public static final C7 Ca = new C7(Boolean.FALSE);
    public static final C7 Fc = new C7(Boolean.FALSE);

    public static void a(Context context) {
    }
}
