// Stand-in for the consent SDK's (UMP) consent form: a(activity, listener) shows it. Plain: the
// form closes at once.
package T2;

import android.app.Activity;

public final class j {
    public void a(Activity activity, OnConsentFormDismissedListener listener) {
        A_2.a.post(() -> listener.onConsentFormDismissed(null));
    }
}
