// Stand-in for the ads SDK's MobileAds settings manager (one per process, c()): a and e locks,
// c "starting", d "started", f the settings service, g the request configuration. Plain: starting
// only marks it started; no ad service is reached.
package l2;

import android.content.Context;
import android.os.RemoteException;

public final class D0_2 {
    private static D0_2 instance;

    public final Object a = new Object();
    public boolean c;
    public boolean d;
    public final Object e = new Object();
    public SettingManager f;
    public f2.n_2 g = new f2.n_2(-1, -1, new java.util.ArrayList());

    public static synchronized D0_2 c() {
        if (instance == null) {
            instance = new D0_2();
        }
        return instance;
    }

    // Starts the SDK on the calling thread.
    public void a(Context context) {
        synchronized (a) {
            c = false;
            d = true;
        }
    }

    // Connects the settings service.
    public void b(Context context) {
        if (f == null) {
            f = new SettingManager();
        }
    }

    /** The settings service: l2 adds an initialization listener, B0 sets the adapter finder. */
    public static final class SettingManager {
        public void l2(com.google.android.gms.internal.ads.Wl listener) throws RemoteException {
        }

        public void B0(com.google.android.gms.internal.ads.Na finder) throws RemoteException {
        }
    }
}
