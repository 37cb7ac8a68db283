package app.actions;

/**
 * Kept by a list adapter (kind 5: the categories list) as its observer; it holds the adapter and
 * is not called.
 */
public final class AdapterCallback {
    public final Object target;
    public final int kind;

    public AdapterCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
