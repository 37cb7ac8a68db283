// Stand-in for the consent SDK's (UMP) consent information update request. Plain: consent is
// not required, so the update succeeds and the success listener is told on the main thread.
package T2;

import android.app.Activity;

public final class X_2 implements Runnable {
    private final b_2 component;
    private final OnConsentInfoUpdateSuccessListener success;

    public X_2(b_2 component, Activity activity, y3.e_2 parameters, OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure, int kind) {
        this.component = component;
        this.success = success;
    }

    @Override
    public void run() {
        U_2 info = (U_2) component.w.a();
        synchronized (info.d) {
            info.f = true;
        }
        A_2.a.post(success::onConsentInfoUpdateSuccess);
    }
}
