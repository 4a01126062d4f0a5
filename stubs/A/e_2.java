package A;

import android.app.Activity;

/** Stand-in for androidx.core's should-show-rationale call from API 32. */
public final class e_2 {
    public static boolean a(Activity activity, String permission) {
        return c.c(activity, permission);
    }
}
