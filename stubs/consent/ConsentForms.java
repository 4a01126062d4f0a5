package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's form holder. */
public final class ConsentForms {
    /** Runs form work on the main thread. */
    public final Executor executor = MainThread.handler::post;
    /** The parameters of the last completed update; null until one completes. */
    public final AtomicReference<ConsentRequestParameters> lastParameters = new AtomicReference<>();
    /** The form, loaded when privacy options are required. */
    public final AtomicReference<ConsentForm> form = new AtomicReference<>();
}
