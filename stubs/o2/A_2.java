// Stand-in for the ads SDK's debug log (m).
package o2;

import android.util.Log;

public final class A_2 {
    public static void m(String message) {
        Log.v("Ads", message);
    }
}
