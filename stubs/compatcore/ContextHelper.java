package compatcore;

import android.content.Context;
import android.os.Process;

/** Stand-in for androidx.core's ContextCompat: the permission check of this process. */
public final class ContextHelper {
    public static int checkPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
