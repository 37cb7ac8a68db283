package settings;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import app.dashboard.ClickActionListener;

// The dialog of the ad consent setting: its OK button opens the consent (privacy options) form of
// the consent SDK, which dismisses the dialog when it closes.
public final class AdConsentDialogFragment extends PreferenceDialogFragmentCompat {

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickActionListener(this, 3, dialog));
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }
}
