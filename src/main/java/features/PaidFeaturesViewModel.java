package features;

import androidx.lifecycle.ViewModel;

// The paid-features screen's view model; it holds nothing of its own.
public final class PaidFeaturesViewModel extends ViewModel {
}
