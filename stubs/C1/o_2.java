package C1;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for the consent SDK's form holder. */
public final class o_2 {
    /** Runs form work on the main thread. */
    public final Executor b = H_2.a::post;
    /** The parameters of the last completed update; null until one completes. */
    public final AtomicReference<Object> c = new AtomicReference<>();
    /** The form, loaded when privacy options are required. */
    public final AtomicReference<k_2> d = new AtomicReference<>();
}
