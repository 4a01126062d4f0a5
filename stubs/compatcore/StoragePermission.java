package compatcore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

/** Stand-in for the library's storage-permission helper: check and request, handed on to the framework. */
public final class StoragePermission {
    private static final int REQUEST_CODE = 972;

    public static int check(Context context) {
        return ContextHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void request(Activity activity, String[] permissions) {
        ActivityHelper.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
