// Stand-in for the consent SDK's (UMP) thread helpers: a the main-thread handler, a() the check
// that the caller is on the main thread.
package T2;

import android.os.Handler;
import android.os.Looper;

public final class A_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
