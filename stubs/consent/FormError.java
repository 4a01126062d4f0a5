package consent;

/** Stand-in for the consent SDK's form error: a message and its code. */
public final class FormError {
    public final String message;
    public final int errorCode;

    public FormError(int code, String message) {
        errorCode = code;
        this.message = message;
    }
}
