package app.gallery;

// A long tap or clear on a list item: what was asked for and the id of the item.
public final class CurrencyClearedEvent {
    public String action;
    public int id;
}
