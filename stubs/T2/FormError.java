// Stand-in for the consent SDK's (UMP) form error: its message.
package T2;

public final class FormError {
    public final String message;

    public FormError(String message) {
        this.message = message;
    }
}
