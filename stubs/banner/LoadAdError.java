package banner;

/** Stand-in for the ads SDK's load error: its message. */
public final class LoadAdError {
    public final String message;

    public LoadAdError(String message) {
        this.message = message;
    }
}
