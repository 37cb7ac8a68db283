package app.ui.fragments;

import fragment.BaseFragment;

/**
 * Adds nothing to the base; the type alone tells this case apart.
 */
public final class FragmentInstantiationException extends FragmentException {
    public FragmentInstantiationException(BaseFragment baseFragment, String str) {
        super(baseFragment, str);
    }
}
