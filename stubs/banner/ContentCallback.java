package banner;

/** Stand-in for the ads SDK's full-screen content callback wrapper: runs the callback on dismissal. */
public final class ContentCallback {
    public final Runnable onDismissed;

    public ContentCallback(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }
}
