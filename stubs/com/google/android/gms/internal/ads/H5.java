// Stand-in for the ads SDK's parcel helper: c writes a request into a parcel.
package com.google.android.gms.internal.ads;

import android.os.Parcel;

public final class H5 {
    public static void c(Parcel parcel, wt request) {
        parcel.writeInt(request.a);
        parcel.writeString(request.b);
    }
}
