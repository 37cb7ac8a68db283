package app.callbacks;

import java.lang.ref.WeakReference;

/**
 * Holds the owner weakly but the tag strongly, so the tag stays reachable after the owner is
 * collected.
 */
public final class TaggedWeakRef extends WeakReference {
    public final Object tag;

    public TaggedWeakRef(WeakOwner weakOwner, Object obj) {
        super(weakOwner);
        this.tag = obj;
    }
}
