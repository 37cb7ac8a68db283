/*
 * Holds one line of a record: its amounts in entry, wallet and dollar terms, its category with
 * three icon levels, and display formatting. It is Serializable so Record.copy can deep-copy it.
 */
package app.records;

import java.io.Serializable;
import java.math.BigDecimal;

public final class PurchaseItem implements Serializable {

    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal amountInWalletCurrency = BigDecimal.ZERO;
    public BigDecimal amountInDollars = BigDecimal.ZERO;
    public String categoryName;
    public String currencySymbol = "";
    public int decimalPlaces = 2;

    public int categoryId;
    public int recordId;

    public String icon1;
    public String icon2;
    public String icon3;
    public byte[] iconBlob1;
    public byte[] iconBlob2;
    public byte[] iconBlob3;

}
