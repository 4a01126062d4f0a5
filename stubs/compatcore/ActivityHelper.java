package compatcore;

import android.app.Activity;

/** Stand-in for androidx.core's ActivityCompat: hands the request on to the framework. */
public final class ActivityHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
