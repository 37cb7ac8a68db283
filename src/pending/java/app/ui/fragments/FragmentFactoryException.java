package app.ui.fragments;

import fragment.BaseFragment;

/**
 * Adds nothing to the base; the type alone tells this case apart.
 */
public final class FragmentFactoryException extends FragmentException {
    public FragmentFactoryException(BaseFragment baseFragment, String str) {
        super(baseFragment, str);
    }
}
