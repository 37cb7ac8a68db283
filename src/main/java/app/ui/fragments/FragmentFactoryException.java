/*
 * Fragment error raised with a caller-supplied message about a fragment factory.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;

public final class FragmentFactoryException extends FragmentException {
    public FragmentFactoryException(Fragment baseFragment, String str) {
        super(baseFragment, str);
    }
}
