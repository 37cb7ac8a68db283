// Stand-in for the ads SDK's attribution registration data.
package com.google.android.gms.internal.ads;

public final class Or {
}
