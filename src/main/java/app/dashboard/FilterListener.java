/*
 * Receives a custom period's start and end, or a reset.
 */
package app.dashboard;

public interface FilterListener {
    void onCustomPeriod(String startDate, String endDate);

    void onReset();
}
