package app.ringtone.player;

import U0.K_2;
import U0.s_2;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.ka;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;

/**
 * Keeps the loaded interstitial on MainActivity. A failed load sets it to null.
 */
public final class AdLoadCallback extends Z0.b_2 {
    public final MainActivity mainActivity;

    public AdLoadCallback(MainActivity a) {
        mainActivity = a;
    }

    @Override
    public final void b(N0.j_2 loadError) {
        // loadError.c is cast to String before it is logged.
        Log.i("ContentValues", (String) loadError.c);
        mainActivity.interstitialAd = null;
    }

    @Override
    public final void d(Object adObject) {
        Z0.a_2 adLoader = (Z0.a_2) adObject;
        MainActivity activity = mainActivity;
        activity.interstitialAd = adLoader;
        Log.i("ContentValues", "onAdLoaded");
        Z0.a_2 typedAdLoader =
            activity.interstitialAd;
        InterstitialDismissCallback callback = new InterstitialDismissCallback(this);
        // The loaded object must be a ka, or the cast throws ClassCastException.
        ka loadedAd = (ka) typedAdLoader;
        try {
            K_2 client = loadedAd.c;
            // A null client skips registering the callback. A RemoteException is logged, not
            // rethrown.
            if (client != null) {
                client.z1(new s_2(callback));
            }
        } catch (RemoteException e) {
            Y0.j_2.k("#007 Could not call remote method.", e);
        }
    }
}
