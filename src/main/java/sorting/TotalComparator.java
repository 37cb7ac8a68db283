package sorting;

import app.dashboard.CategoryRecord;

import java.util.Comparator;

/**
 * Orders the rows of the tags dashboard by their sum, the largest first (kind 1).
 */
public final class TotalComparator implements Comparator {

    public TotalComparator(int kind) {
    }

    @Override
    public int compare(Object first, Object second) {
        return ((CategoryRecord) second).amount.compareTo(((CategoryRecord) first).amount);
    }
}
