package app.actions;

/**
 * Kept by a list adapter (kind 5: the categories list) as its observer; it is not called.
 */
public final class AdapterCallback {

    public AdapterCallback(Object target, int kind) {
    }
}
