package app.gallery;

// Receives the taps of a list screen: a tap on an item, and a long tap (or a clear) that comes
// as a CurrencyClearedEvent.
public interface BudgetCurrencyListener {
    void onItemClick(ActionEvent item);

    void onCurrencyCleared(CurrencyClearedEvent event);
}
