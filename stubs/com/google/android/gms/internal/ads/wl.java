// Stand-in for the ads SDK's tracker of an ad overlay start.
package com.google.android.gms.internal.ads;

public interface wl {
}
