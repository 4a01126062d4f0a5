package logging;

import android.util.Log;

/** Stand-in for the HTTP client's logger, handed on to android.util.Log. */
public final class HttpLog {
    public static void log(int priority, String tag, String message, Throwable error) {
        Log.println(priority, tag, error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }
}
