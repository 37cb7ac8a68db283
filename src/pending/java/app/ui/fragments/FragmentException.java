package app.ui.fragments;

import fragment.BaseFragment;

/**
 * Base of the fragment errors. It carries the fragment involved alongside the message.
 */
public abstract class FragmentException extends RuntimeException {
    public final BaseFragment fragment;

    public FragmentException(BaseFragment baseFragment, String str) {
        super(str);
        this.fragment = baseFragment;
    }
}
