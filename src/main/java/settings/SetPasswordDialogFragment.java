package settings;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceDialogFragmentCompat;

// The dialog of the password setting: a masked field whose text, on OK, is stored under the
// preference's key.
public final class SetPasswordDialogFragment extends PreferenceDialogFragmentCompat {
    public EditText passwordField;

    @Override
    protected View onCreateDialogView(Context context) {
        passwordField = new EditText(context);
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return passwordField;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            getPreference().getSharedPreferences().edit().putString(getPreference().getKey(), passwordField.getText().toString()).apply();
        }
    }
}
