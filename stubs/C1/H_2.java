package C1;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the consent SDK's main-thread utility. */
public final class H_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());

    /** Throws unless called on the main thread. */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }
}
