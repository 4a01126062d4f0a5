package k2;

/** Stand-in for the consent SDK's form error: a message and its code. */
public final class c {
    public final String a;
    public final int b;

    public c(int code, String message) {
        b = code;
        a = message;
    }
}
