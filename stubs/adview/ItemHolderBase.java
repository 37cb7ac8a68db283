// Stand-in for the ads SDK's native ad view holder: touchTarget gets its touches.
package adview;

import com.google.android.gms.internal.ads.V4_2;

public class ItemHolderBase {
    public V4_2 touchTarget;
}
