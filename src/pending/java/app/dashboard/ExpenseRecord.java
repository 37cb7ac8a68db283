package app.dashboard;

import java.math.BigDecimal;

/**
 * One chart row: label names the slice and amount sets its size.
 */
public final class ExpenseRecord {
    public BigDecimal amount;
    public int day;
    public boolean hidden;
    public byte[] imageData;
    public String label;
    public int month;
    public String note;
    public String tag;
    public int year;
}
