package requestcallbacks;

import android.util.Log;

import consent.ConsentUpdateTask;
import consent.FormError;

/**
 * The consent information could not be updated: the error is logged.
 */
public final class UpdateFailureCallback implements ConsentUpdateTask.FailureListener {
    public final int type;

    public UpdateFailureCallback(int t) {
        type = t;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError consentError) {
        Log.w("ContentValues", consentError.errorCode + ": " + consentError.message);
    }
}
