package util;

/** Stand-in for the HTTP client's argument check. */
public final class Checks {
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
