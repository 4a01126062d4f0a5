package compatcore;

import android.app.Activity;

/**
 * Stand-in for androidx.core's pre-API-23 permission result: reports the current grant state of each
 * permission to the activity's callback.
 */
public final class PermissionResultTask implements Runnable {
    private final int requestCode;
    private final String[] permissions;
    private final Activity activity;

    public PermissionResultTask(int requestCode, int unused, String[] permissions, Activity activity) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextHelper.checkPermission(activity, permissions[i]);
        }
        ((PermissionResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, results);
    }
}
