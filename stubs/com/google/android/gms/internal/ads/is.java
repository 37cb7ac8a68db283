// Stand-in for the ads SDK's attribution reporting manager: b reports an event.
package com.google.android.gms.internal.ads;

public final class is {
    public void b(String eventName, String attributionData, Or registration) {
    }
}
