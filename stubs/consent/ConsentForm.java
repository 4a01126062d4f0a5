package consent;

import android.app.Activity;
import android.app.AlertDialog;

import app.ringtone.player.ConsentResultHandler;

/**
 * Stand-in for the consent SDK's form: a plain dialog with no choices. Closing it answers the form
 * and reports no error.
 */
public final class ConsentForm {
    public boolean answered;
    private Activity activity;
    private ConsentResultHandler handler;

    public void a(Activity activity, ConsentResultHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Privacy options")
                .setMessage("Consent form stand-in: there is nothing to choose.")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    answered = true;
                    handler.handleConsentResult(null);
                })
                .show();
    }
}
