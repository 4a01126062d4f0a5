package A;

import android.app.Activity;

/** Stand-in for androidx.core's should-show-rationale call on API 31. */
public final class d_2 {
    public static boolean b(Activity activity, String permission) {
        return c.c(activity, permission);
    }
}
