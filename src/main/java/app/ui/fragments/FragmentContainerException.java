/*
 * Carries the fragment and the container it was being added to, for errors about placing a
 * fragment into an unsuitable container.
 */
package app.ui.fragments;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public final class FragmentContainerException extends FragmentException {
    public final ViewGroup container;

    public FragmentContainerException(Fragment baseFragment, ViewGroup viewGroup, int i) {
        // A kind value of 1 gives the "not a FragmentContainerView" message; any other value gives
        // the message about the <fragment> tag.
        super(baseFragment, i != 1 ? "Attempting to use <fragment> tag to add fragment " + baseFragment + " to container " + viewGroup : "Attempting to add fragment " + baseFragment + " to container " + viewGroup + " which is not a FragmentContainerView");
        this.container = viewGroup;
    }
}
