// Stand-in for the ads SDK's flag values: a(key) and get(key) give a flag's value, its default.
// Plain: every flag keeps its default (off).
package adconfig;

import com.google.android.gms.internal.ads.C7;

public final class FlagValues {
    public Object a(C7 key) {
        return key.a;
    }

    public Object get(C7 key) {
        return key.a;
    }
}
