/*
 * Holds the ViewModelStore that PredictiveBackObserver restores from the last non-configuration
 * instance.
 */
package app.backevent;

import androidx.lifecycle.ViewModelStore;

public final class NonConfigHolder {
    public ViewModelStore viewModelStore;
}
