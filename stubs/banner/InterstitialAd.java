package banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads SDK's interstitial ad and its loader, with no network. */
public abstract class InterstitialAd {
    public abstract void show(Activity activity);

    /** Loads an interstitial and reports it on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new DialogInterstitial()));
    }
}
