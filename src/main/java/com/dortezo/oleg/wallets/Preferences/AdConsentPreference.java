/*
 * Marks a dialog preference that the settings fragment opens with its own consent dialog fragment,
 * passing the preference key.
 */
package com.dortezo.oleg.wallets.Preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public final class AdConsentPreference extends DialogPreference {
    public AdConsentPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
