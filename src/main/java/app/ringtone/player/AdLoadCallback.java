/*
 * Receives the interstitial load outcome for MainActivity. A failure logs the error message and
 * clears mainActivity.interstitialAd. A success stores the ad, then attaches a ContentCallback
 * that wraps an InterstitialDismissCallback to the ad's client.
 */
package app.ringtone.player;

import banner.AdsLog;
import banner.ContentCallback;
import banner.DialogInterstitial;
import banner.InterstitialAd;
import banner.InterstitialAdLoadCallback;
import banner.InterstitialClient;
import banner.LoadAdError;

import android.os.RemoteException;
import android.util.Log;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity mainActivity;

    public AdLoadCallback(MainActivity a) {
        mainActivity = a;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        Log.i("ContentValues", loadError.message);
        // After a failure, interstitialAd is null, so any ad stored earlier is dropped.
        mainActivity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd adObject) {
        InterstitialAd adLoader = adObject;
        MainActivity activity = mainActivity;
        activity.interstitialAd = adLoader;
        Log.i("ContentValues", "onAdLoaded");
        InterstitialAd typedAdLoader =
            activity.interstitialAd;
        InterstitialDismissCallback callback = new InterstitialDismissCallback(this);
        // The loaded object must be a DialogInterstitial, or the cast throws ClassCastException.
        DialogInterstitial loadedAd = (DialogInterstitial) typedAdLoader;
        try {
            InterstitialClient client = loadedAd.client;
            // With no client, the ad stays stored but gets no content callback.
            if (client != null) {
                client.setContentCallback(new ContentCallback(callback));
            }
        } catch (RemoteException e) {
            AdsLog.error("#007 Could not call remote method.", e);
        }
    }
}
