/*
 * Base unchecked exception for fragment errors that keeps the fragment involved alongside the
 * message.
 */
package app.ui.fragments;

import androidx.fragment.app.Fragment;

public abstract class FragmentException extends RuntimeException {
    public final Fragment fragment;

    public FragmentException(Fragment baseFragment, String str) {
        super(str);
        this.fragment = baseFragment;
    }
}
