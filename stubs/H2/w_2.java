// Stand-in for the ads SDK's error log (f, with the object it concerns).
package H2;

import android.util.Log;

public final class w_2 {
    public static void f(String message, Object subject) {
        Log.e("Ads", message + " " + subject);
    }
}
