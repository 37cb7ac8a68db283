/*
 * Holds a StreamAllocation weakly while keeping a companion object strongly reachable.
 */
package app.callbacks;

import java.lang.ref.WeakReference;

import okhttp3.internal.connection.StreamAllocation;

public final class TaggedWeakRef extends WeakReference {
    /**
     * Held strongly, so the tag outlives the referent once the garbage collector clears it.
     */
    public final Object tag;

    public TaggedWeakRef(StreamAllocation weakOwner, Object obj) {
        super(weakOwner);
        this.tag = obj;
    }
}
