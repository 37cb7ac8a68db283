/*
 * Closes a dialog when one of its buttons is pressed, using a single listener class whose int
 * kind, fixed at construction, picks the reaction. Most kinds call dismiss. Kinds 9, 11, 12 and 17
 * call cancel instead. Kinds 1 and 13 return without closing the dialog themselves.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.dortezo.oleg.wallets.App.AboutThisApp;
import com.dortezo.oleg.wallets.Databases.DatabaseSetupActivity;
import com.dortezo.oleg.wallets.MainActivity;
import com.dortezo.oleg.wallets.Payments.PaymentsCard;
import com.dortezo.oleg.wallets.Records.RecordCard;
import com.dortezo.oleg.wallets.discounts.DiscountCard;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    /**
     * The kind is the only state, so one instance can serve several buttons or dialogs that need
     * the same reaction.
     */
    public DialogClickListener(int i) {
        this.type = i;
    }

    /**
     * The which argument, which names the pressed button, is never read, so positive, negative and
     * neutral buttons behave the same for a given kind.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                int defaultMode = MainActivity.defaultMode;
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                int requestCode = AboutThisApp.DEFAULT_REQUEST_CODE;
                return;
            }
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4:
                dialogInterface.dismiss();
                return;
            case 5:
                dialogInterface.dismiss();
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                return;
            case 8:
                dialogInterface.dismiss();
                return;
            case 9:
                // Unlike dismiss, cancel first notifies the dialog's OnCancelListener, if one is
                // set, and then dismisses the dialog, so a dismiss listener runs in both cases.
                dialogInterface.cancel();
                return;
            case 10:
                dialogInterface.dismiss();
                return;
            case 11:
                dialogInterface.cancel();
                return;
            case 12:
                dialogInterface.cancel();
                return;
            case 13: {
                String dropboxEmail = DatabaseSetupActivity.dropboxEmail;
                return;
            }
            case 14: {
                String dropboxEmail = DatabaseSetupActivity.dropboxEmail;
                dialogInterface.dismiss();
                return;
            }
            case 15:
                dialogInterface.dismiss();
                return;
            case 16:
                dialogInterface.dismiss();
                return;
            case 17: {
                dialogInterface.cancel();
                return;
            }
            case 18: {
                dialogInterface.dismiss();
                return;
            }
            case 19: {
                dialogInterface.dismiss();
                return;
            }
            case 20: {
                dialogInterface.dismiss();
                return;
            }
            case 21:
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23: {
                int defaultRequest = RecordCard.DEFAULT_REQUEST;
                dialogInterface.dismiss();
                return;
            }
            case 24: {
                int defaultRequest = RecordCard.DEFAULT_REQUEST;
                dialogInterface.dismiss();
                return;
            }
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            // Every kind without its own case, negative values included, dismisses the dialog.
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
