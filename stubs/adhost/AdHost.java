// Stand-in for the ads SDK's holder of an ad web view (delegate).
package adhost;

import com.google.android.gms.internal.ads.We;

public final class AdHost {
    public We delegate;
}
