package consent;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the consent SDK's main-thread utility. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Throws unless called on the main thread. */
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
