/*
 * Lifecycle observer that ties one result key's callback to its owner's lifecycle. ON_START
 * installs the callback and delivers any result that arrived while it was absent. ON_STOP removes
 * only the callback. ON_DESTROY unregisters the key from the registry.
 */
package app.result;

import androidx.lifecycle.m_2;
import androidx.lifecycle.s_2;
import androidx.lifecycle.u_2;

import app.backevent.ResultRegistry;
import contract.ActivityResultContract;

public final class ActivityResultLifecycleObserver implements s_2 {
    public final ResultRegistry registry;
    public final String key;
    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultLifecycleObserver(ResultRegistry registry, String key, ResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    /**
     * On ON_START the callback is put into keyToCallback before pending results are checked. A
     * result held as an already parsed object is delivered first. Then a raw ActivityResult is
     * parsed by the contract from its code and Intent. Each pending entry is removed before the
     * callback runs, so it is delivered at most once.
     */
    @Override
    public final void a(u_2 owner, m_2 event) {
        if (m_2.ON_START.equals(event)) {
            ResultRegistry registry = this.registry;
            registry.keyToCallback.put(this.key, new ActivityResultRegistration(this.contract, this.callback));
            if (registry.parsedPendingResults.containsKey(this.key)) {
                Object pendingResult = registry.parsedPendingResults.get(this.key);
                registry.parsedPendingResults.remove(this.key);
                this.callback.onResult(pendingResult);
            }
            ActivityResult activityResult = (ActivityResult) registry.pendingResults.getParcelable(this.key);
            if (activityResult != null) {
                registry.pendingResults.remove(this.key);
                this.callback.onResult(this.contract.parseResult(activityResult.resultCode, activityResult.data));
            }
        } else {
            // Removing only the callback leaves the key registered until ON_DESTROY.
            if (m_2.ON_STOP.equals(event)) {
                this.registry.keyToCallback.remove(this.key);
            } else {
                if (m_2.ON_DESTROY.equals(event)) {
                    this.registry.unregister(this.key);
                }
            }
        }
    }
}
