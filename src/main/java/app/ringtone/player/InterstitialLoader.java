package app.ringtone.player;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

import banner.AdRequest;
import banner.InterstitialAd;

/**
 * Ads setup, on its own thread once consent allows ads: loads the interstitial that back shows.
 */
public final class InterstitialLoader implements Runnable {
    public final MainActivity mainActivity;

    public InterstitialLoader(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void run() {
        InterstitialAd.load(mainActivity, mainActivity.getString(R.string.interstitial_id),
                new AdRequest(new AdRequest.Builder()), new AdLoadCallback(mainActivity));
    }
}
