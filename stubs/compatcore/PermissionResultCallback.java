package compatcore;

/** Stand-in for androidx.core's OnRequestPermissionsResultCallback. */
public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
