package app.dashboard;

import java.math.BigDecimal;

/**
 * One row of the tags dashboard: the tag's id and name, its number of records (sortOrder) and
 * their sum in the base currency.
 */
public final class CategoryRecord {
    public int id;
    public String label;
    public int sortOrder;
    public BigDecimal amount;
}
