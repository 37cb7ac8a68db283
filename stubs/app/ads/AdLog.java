// Stand-in for the ads SDK's log: error logs an error with its cause.
package app.ads;

import android.util.Log;

public final class AdLog {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
