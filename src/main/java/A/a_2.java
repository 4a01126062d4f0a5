package A;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

import app.ringtone.player.AdLoadCallback;

/**
 * Ads setup, on its own thread once consent allows ads: loads the interstitial that back shows.
 */
public final class a_2 implements Runnable {
    public final MainActivity mainActivity;
    public final int mode;

    public a_2(MainActivity activity, int m) {
        mode = m;
        mainActivity = activity;
    }

    @Override
    public final void run() {
        Z0.a_2.load(mainActivity, mainActivity.getString(R.string.interstitial_id),
                new N0.e_2(new A0.a_2(13)), new AdLoadCallback(mainActivity));
    }
}
