package gallery;

// Runs the action that a confirmation dialog's OK button confirms.
public interface ConfirmListener {
    void onConfirm();
}
