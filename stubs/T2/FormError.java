// Stand-in for the consent SDK's (UMP) form error: a code and a message.
package T2;

public final class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
