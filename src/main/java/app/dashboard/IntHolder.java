package app.dashboard;

/**
 * One dashboard card in the list: value is the card's number, which picks its view type.
 */
public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
