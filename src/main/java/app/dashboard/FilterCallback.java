/*
 * Receives a chosen filter's condition and index, or a reset.
 */
package app.dashboard;

public interface FilterCallback {
    void onFilterSelected(String whereClause, int filterIndex);

    void onReset();
}
