// Stand-in for the ads SDK's client preferences.
package com.google.android.gms.internal.ads;

public final class Q7 {
}
