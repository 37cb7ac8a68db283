// Stand-in for the billing client's immutable list: l(list) copies a list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.List;

public final class C_2 extends ArrayList {
    public static C_2 l(List list) {
        C_2 copy = new C_2();
        copy.addAll(list);
        return copy;
    }
}
