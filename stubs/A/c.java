package A;

import android.app.Activity;

/** Stand-in for androidx.core's should-show-rationale call (API 23 to 30). */
public final class c {
    public static boolean c(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
