/*
 * Launches an activity-result request through a ResultRegistry, using the key and contract it was
 * created with. Launching requires the key to already have a request code in the registry.
 */
package app.result;

import android.os.Parcelable;

import app.backevent.ResultRegistry;
import app.support.ViewFinder;
import contract.ActivityResultContract;

public final class ActivityResultLauncher extends ViewFinder {
    public final ActivityResultContract contract;
    public final ResultRegistry registry;
    public final String key;

    public ActivityResultLauncher(ResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.contract = contract;
    }

    /**
     * Looks up the key's request code; a missing one means the launcher was never registered,
     * which throws IllegalStateException. The key is added to launchedKeys before onLaunch. If
     * onLaunch throws, the key is removed again and the exception rethrown, so a failed launch
     * does not leave the key marked as launched.
     */
    public final void launch2(Parcelable parcelable) {
        ResultRegistry registry = this.registry;
        String key = this.key;
        Integer requestCode = (Integer) registry.keyToRequestCode.get(key);
        ActivityResultContract contract = this.contract;
        if (requestCode != null) {
            registry.launchedKeys.add(key);
            try {
                registry.onLaunch(requestCode, contract, parcelable);
            } catch (Exception e) {
                registry.launchedKeys.remove(key);
                throw e;
            }
        } else {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract + " and input " + parcelable + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
    }
}
