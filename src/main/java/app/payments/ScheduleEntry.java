package app.payments;

import java.math.BigDecimal;

/**
 * One row of a payment's schedule: the date a payment is expected, and the date, amount and
 * currency label of the record that paid it. A record beyond the schedule has no expected date,
 * an unpaid date has no record.
 */
public final class ScheduleEntry {
    public String scheduledDate;
    public String recordDate;
    public BigDecimal amount;
    public String codeName;
}
