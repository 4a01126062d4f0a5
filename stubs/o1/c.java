package o1;

import android.util.Log;

/** Stand-in for the Play services API client. */
public class c {
    /** Disconnects, giving the reason. */
    public void e(String reason) {
        Log.i("GmsClient", reason);
    }
}
