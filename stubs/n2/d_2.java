// Stand-in for the ads SDK's ad overlay: r its activity, M how it was closed.
package n2;

import android.app.Activity;

public final class d_2 {
    public Activity r;
    public int M;
}
