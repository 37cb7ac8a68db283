// Stand-in for the ads SDK's comparator of shingle entries (largest hash first out).
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public final class w2 implements Comparator {
    public w2(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((Z5) b).b, ((Z5) a).b);
    }
}
