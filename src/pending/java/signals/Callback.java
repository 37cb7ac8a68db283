package signals;

// A signal with no arguments: trigger() tells the receiver to act (CategoriesContext refreshes its
// target).
public interface Callback {
    void trigger();
}
