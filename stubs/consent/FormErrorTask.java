package consent;

import app.ringtone.player.ConsentResultHandler;

/** Stand-in for the consent SDK's task that reports a form error by its code. */
public final class FormErrorTask implements Runnable {
    private static final String[] MESSAGES = {
            "No consent information is available.",
            "The consent information is not ready yet.",
            "Privacy options are not required.",
            "No privacy options form is available."};

    private final ConsentResultHandler handler;
    private final int code;

    public FormErrorTask(ConsentResultHandler handler, int code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        handler.handleConsentResult(new FormError(code, MESSAGES[code]));
    }
}
