package app.ringtone.player;

import android.util.Log;
import android.widget.Toast;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

import consent.FormError;

/**
 * Consent result target. Type 0 shows the error in a toast. Any other type logs the error, then
 * may start ad setup and refresh the menu.
 */
public final class ConsentResultHandler {
    public final MainActivity activity;
    public final int type;

    public ConsentResultHandler(MainActivity a, int t) {
        type = t;
        activity = a;
    }

    public final void handleConsentResult(FormError consentError) {
        MainActivity mainActivity = activity;
        switch (type) {
            case 0:
                mainActivity.getClass();
                if (consentError != null) {
                    Toast toast = Toast.makeText(mainActivity, consentError.message, Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                return;
            default:
                if (consentError != null) {
                    mainActivity.getClass();
                    String tag = "ContentValues";
                    String formattedMessage = consentError.errorCode + ": " + consentError.message;
                    Log.w(tag, formattedMessage);
                }
                
                // getAndSet(true) lets the initializer thread start at most once per activity. The
                // flag is only consumed when consentInformation.canRequestAds() is true.
                if (mainActivity.consentInformation.canRequestAds()
                        && !mainActivity.initStarted.getAndSet(true)) {
                    
                    Thread initializerThread = new Thread(new InterstitialLoader(mainActivity));
                    initializerThread.start();
                    // adsInitialized is set only after the thread starts. MainActivity's layout
                    // listener loads the banner only once this flag is true.
                    MainActivity.adsInitialized = true;
                }
                
                // On state 3 the options menu is rebuilt.
                if (mainActivity.consentInformation.privacyOptionsStatus() == 3) {
                    mainActivity.invalidateOptionsMenu();
                    return;
                }
                
                return;
        }
    }
}
