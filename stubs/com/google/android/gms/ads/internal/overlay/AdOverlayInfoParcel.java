// Stand-in for the ads SDK's AdOverlayInfoParcel, what an ad overlay activity is started with:
// A its type, q its launch information, r and K its listeners, t the ad web view, s and y its
// other parts, C the SDK version (t "use client jar"), G its tracking data. Plain: no ad makes
// one here.
package com.google.android.gms.ads.internal.overlay;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdOverlayInfoParcel implements Parcelable {
    public int A;
    public launch.LaunchConfig q;
    public overlay.OverlayListener r;
    public Object s;
    public com.google.android.gms.internal.ads.We t;
    public Object y;
    public Version C = new Version();
    public String G;
    public com.google.android.gms.internal.ads.cj K;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(A);
        out.writeString(G);
    }

    /** The SDK version. */
    public static final class Version {
        public boolean t;
    }
}
