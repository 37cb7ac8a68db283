// Stand-in for the ads SDK's event logger.
package com.google.android.gms.internal.ads;

public final class Ht {
}
