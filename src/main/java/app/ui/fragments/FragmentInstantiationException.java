/*
 * Fragment error raised with a caller-supplied message when a fragment cannot be instantiated.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentInstantiationException extends FragmentException {
    public FragmentInstantiationException(Fragment baseFragment, String str) {
        super(baseFragment, str);
    }
}
