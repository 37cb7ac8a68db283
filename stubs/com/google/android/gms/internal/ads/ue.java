// Stand-in for the ads SDK's network monitor.
package com.google.android.gms.internal.ads;

public final class ue {
}
