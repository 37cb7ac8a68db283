// Stand-in for the ads SDK's stored attribution event (time, ad, event name and code). Plain:
// the data store task it is handed stores nothing here, so none of it is kept.
package com.google.android.gms.internal.ads;

public final class O3_2 {
    public O3_2(long timestamp, String adId, String eventName, int code) {
    }
}
