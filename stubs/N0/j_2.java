package N0;

/** Stand-in for the ads SDK's load error: its message. */
public final class j_2 {
    public final Object c;

    public j_2(String message) {
        c = message;
    }
}
