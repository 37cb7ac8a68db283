/*
 * Holds a target and an int kind so that an action can run later when run is called directly. Kind
 * 0 calls MainActivity.initializeAds only when adManager.a() returns true, and any other kind
 * dismisses a Dialog target.
 */
package app.ui.listeners;

import com.dortezo.oleg.wallets.MainActivity;

import android.app.Dialog;

public final class DeferredAction {
    public final int type;
    public final Object target;

    public DeferredAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                if (mainActivity.adManager.a()) {
                    mainActivity.initializeAds();
                    return;
                }
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                dialog.dismiss();
                return;
        }
    }
}
