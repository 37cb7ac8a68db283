// Stand-in for the ads SDK's flag with a fixed value (s() reads it): a, b and j are off.
package com.google.android.gms.internal.ads;

public final class i8 {
    public static final i8 a = new i8(Boolean.FALSE);
    public static final i8 b = new i8(Boolean.FALSE);
    public static final i8 j = new i8(Boolean.FALSE);

    private final Object value;

    public i8(Object value) {
        this.value = value;
    }

    public Object s() {
        return value;
    }
}
