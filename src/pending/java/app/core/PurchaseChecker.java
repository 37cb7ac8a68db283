/*
 * Decides whether any stored item passes MatchPredicate, with the flagged field forcing a true
 * result.
 */
package app.core;

import com.google.android.gms.internal.play_billing.C_2;

import java.util.ArrayList;

public final class PurchaseChecker {
    public C_2 items;
    public LaunchHelper owner;
    public boolean flagged;
    public ArrayList entries;

    public final boolean matchesAny() {
        // Throws NullPointerException before any item is checked if owner is unset.
        owner.getClass();
        return this.items.stream().anyMatch(new MatchPredicate()) || flagged;
    }
}
