package app.ringtone.player;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

/**
 * Full-screen callback of the interstitial: once it is dismissed, the ad is used up and the main
 * screen finishes.
 */
public final class InterstitialDismissCallback implements Runnable {
    public final AdLoadCallback callback;

    public InterstitialDismissCallback(AdLoadCallback adLoadCallback) {
        callback = adLoadCallback;
    }

    @Override
    public final void run() {
        MainActivity activity = callback.mainActivity;
        activity.interstitialAd = null;
        activity.finish();
    }
}
