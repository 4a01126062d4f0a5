package requestcallbacks;

import android.util.Log;

import consent.ConsentUpdateTask;

/**
 * The consent information could not be updated: the error is logged.
 */
public final class UpdateFailureCallback implements ConsentUpdateTask.FailureListener {
    public final int type;

    public UpdateFailureCallback(int t) {
        type = t;
    }

    @Override
    public final void onConsentInfoUpdateFailure(k2.c consentError) {
        Log.w("ContentValues", consentError.b + ": " + consentError.a);
    }
}
