package banner;

import android.app.Activity;
import android.app.AlertDialog;

/** Stand-in for the ads SDK's interstitial: a plain dialog; its dismissal goes to the screen callback. */
public final class DialogInterstitial extends InterstitialAd {
    public final InterstitialClient client = new InterstitialClient();

    @Override
    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> client.dismissed())
                .show();
    }
}
