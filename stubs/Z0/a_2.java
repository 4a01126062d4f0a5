package Z0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import N0.e_2;

import com.google.android.gms.internal.ads.ka;

/** Stand-in for the ads SDK's interstitial ad and its loader, with no network. */
public abstract class a_2 {
    public abstract void show(Activity activity);

    /** Loads an interstitial and reports it on the main thread. */
    public static void load(Context context, String adUnitId, e_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.d(new ka()));
    }
}
