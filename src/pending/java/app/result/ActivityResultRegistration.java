package app.result;

import contract.ActivityResultContract;

/**
 * Pairs a contract with its callback so results can be parsed before delivery.
 */
public final class ActivityResultRegistration {
    public final ResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultRegistration(ActivityResultContract contract, ResultCallback callback) {
        this.callback = callback;
        this.contract = contract;
    }
}
