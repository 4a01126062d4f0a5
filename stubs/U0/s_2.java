package U0;

/** Stand-in for the ads SDK's full-screen content callback wrapper: runs the callback on dismissal. */
public final class s_2 {
    public final Runnable a;

    public s_2(Runnable onDismissed) {
        a = onDismissed;
    }
}
