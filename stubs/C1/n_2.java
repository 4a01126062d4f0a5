package C1;

import app.ringtone.player.ConsentResultHandler;

/** Stand-in for the consent SDK's task that reports a form error by its code. */
public final class n_2 implements Runnable {
    private static final String[] MESSAGES = {
            "No consent information is available.",
            "The consent information is not ready yet.",
            "Privacy options are not required.",
            "No privacy options form is available."};

    private final ConsentResultHandler handler;
    private final int code;

    public n_2(ConsentResultHandler handler, int code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        handler.handleConsentResult(new k2.c(code, MESSAGES[code]));
    }
}
