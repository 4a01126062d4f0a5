package app.ringtone.player;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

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
        Z0.a_2.load(mainActivity, mainActivity.getString(R.string.interstitial_id),
                new N0.e_2(new A0.a_2(13)), new AdLoadCallback(mainActivity));
    }
}
