// Stand-in for the consent SDK's (UMP) consent information. Plain: consent is not required, so
// a() (canRequestAds) is true. a holds the consent preferences (b), b the component, c the form
// manager, d and e locks, f "update requested", g "retry in progress", h the request parameters.
package T2;

import android.content.SharedPreferences;

public final class U_2 {
    public final Store a;
    public final b_2 b;
    public final l_2 c;
    public final Object d = new Object();
    public final Object e = new Object();
    public boolean f;
    public boolean g;
    public y3.e_2 h;

    public U_2(b_2 component, SharedPreferences preferences) {
        this.a = new Store(preferences);
        this.b = component;
        this.c = (l_2) component.u.a();
    }

    // canRequestAds: nothing asks for consent here.
    public boolean a() {
        return true;
    }

    public void b(boolean retrying) {
        synchronized (e) {
            g = retrying;
        }
    }

    // consentInfoUpdateHasBeenCalled
    public boolean c() {
        synchronized (d) {
            return f;
        }
    }

    // retryRequestIsInProgress
    public boolean d() {
        synchronized (e) {
            return g;
        }
    }

    /** The consent preferences. */
    public static final class Store {
        public final SharedPreferences b;

        Store(SharedPreferences preferences) {
            this.b = preferences;
        }
    }
}
