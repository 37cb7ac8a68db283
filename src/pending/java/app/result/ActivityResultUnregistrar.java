/*
 * Handle that unregisters one result key from a ResultRegistry.
 */
package app.result;

import app.backevent.ResultRegistry;
import app.support.ViewFinder;
import contract.ActivityResultContract;

public final class ActivityResultUnregistrar extends ViewFinder {
    public final ResultRegistry registry;
    public final String key;

    public ActivityResultUnregistrar(ResultRegistry registry, String key, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
    }

    /**
     * Delegates to the registry, passing this handle's key.
     */
    public final void unregister() {
        this.registry.unregister(this.key);
    }
}
