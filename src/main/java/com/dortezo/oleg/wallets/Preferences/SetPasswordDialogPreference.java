/*
 * Marks a dialog preference that the settings fragment answers by opening a password dialog
 * fragment keyed by its preference key.
 */
package com.dortezo.oleg.wallets.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class SetPasswordDialogPreference extends DialogPreference {

    public SetPasswordDialogPreference(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
