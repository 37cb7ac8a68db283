// Stand-in for the ads SDK's flag: a its default value.
package com.google.android.gms.internal.ads;

public final class C7 {
    public final Object a;

    public C7(Object defaultValue) {
        this.a = defaultValue;
    }
}
