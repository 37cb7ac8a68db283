// Stand-in for the ads SDK's message builder: b() builds the message.
package com.google.android.gms.internal.ads;

public final class b4_2 {
    public Object b() {
        return new e4_2();
    }
}
