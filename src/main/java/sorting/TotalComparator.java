package sorting;

import app.dashboard.CategoryRecord;

import java.util.Comparator;

/**
 * Orders the rows of the tags dashboard by their sum; kind 1 puts the largest first.
 */
public final class TotalComparator implements Comparator {
    public final int kind;

    public TotalComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        int order = ((CategoryRecord) first).amount.compareTo(((CategoryRecord) second).amount);
        return kind == 1 ? -order : order;
    }
}
