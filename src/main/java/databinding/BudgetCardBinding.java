package databinding;

/**
 * The views of the budget card that BudgetCard fills after inflating its layout: the texts, the
 * spinners, the header (icon and name) and the progress row.
 */
public final class BudgetCardBinding {
    public Object spentText;
    public Object header;
    public Object currencySpinner;
    public Object filterSpinner;
    public Object selectorText;
    public Object noteEdit;
    public Object limitText;
    public Object extraText;
    public Object progress;

    public BudgetCardBinding(int kind) {
    }
}
