package com.google.ads.mediation;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

import app.ringtone.player.AdLoadCallback;

/**
 * Full-screen callback of the interstitial: once it is dismissed, the ad is used up and the main
 * screen finishes.
 */
public final class d_2 implements Runnable {
    public final AdLoadCallback callback;

    public d_2(AdLoadCallback adLoadCallback) {
        callback = adLoadCallback;
    }

    @Override
    public final void run() {
        MainActivity activity = callback.mainActivity;
        activity.interstitialAd = null;
        activity.finish();
    }
}
