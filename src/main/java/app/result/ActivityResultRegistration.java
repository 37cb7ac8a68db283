/*
 * Pairs a result contract with the callback that receives its parsed output.
 * ActivityResultLifecycleObserver stores one under its key on ON_START.
 */
package app.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultRegistration {
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultRegistration(ActivityResultContract contract, ActivityResultCallback callback) {
        this.callback = callback;
        this.contract = contract;
    }
}
