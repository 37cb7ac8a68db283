/*
 * Clears the loading flag of MainActivity's records list fragment whenever the dialog it is
 * attached to closes. This covers cancel as well as dismiss, because cancel also dismisses.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dortezo.oleg.wallets.MainActivity;

public final class MainDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public MainDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = MainActivity.defaultMode;
        this.activity.getListFragment().loading = false;
    }
}
