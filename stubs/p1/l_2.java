package p1;

import android.util.Log;

import n1.b_2;
import o1.c;

/** Stand-in for a Play services connection to its API client i. */
public final class l_2 {
    public c i;

    /** Connects. */
    public void e() {
        Log.i("GmsClient", "connecting " + i);
    }

    /** The connection failed with the given result. */
    public void b(b_2 result) {
        i.e("connection failed with code " + result.a);
    }
}
