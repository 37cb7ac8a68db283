package app.dashboard;

import java.math.BigDecimal;

/**
 * One chart row: label names the slice and amount sets its size.
 * categoryId is the category it sums (null for the summary row), level that category's level,
 * iconName and imageData its icon; hidden marks the row of a category's own records, which has no
 * subcategories to show; tag "0" marks the summary row of the categories dashboard.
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
    public Integer categoryId;
    public int level;
    public String iconName;
}
