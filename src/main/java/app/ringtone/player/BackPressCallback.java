package app.ringtone.player;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

/**
 * Back on the main screen: shows the loaded interstitial, which finishes the screen when dismissed,
 * or finishes at once when none is loaded.
 */
public final class BackPressCallback implements Runnable {
    public final MainActivity mainActivity;

    public BackPressCallback(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void run() {
        if (mainActivity.interstitialAd != null) {
            mainActivity.interstitialAd.show(mainActivity);
        } else {
            mainActivity.finish();
        }
    }
}
