/*
 * Shows the consent privacy options form, or reports why it cannot. The forms provider and consent
 * info come from ConsentRuntime for the activity. Checks run in order: no info, no stored
 * parameters with status not 2, status 2, and no loaded form. Each failure is posted to the main
 * thread as a FormErrorTask that carries a type 0 ConsentResultHandler. The second case may also
 * start a background consent update retry. When every check passes, the form gets the handler and
 * a ShowFormTask is queued on the forms executor.
 */
package app.ringtone.player;

import consent.ConsentForm;
import consent.ConsentForms;
import consent.ConsentInfo;
import consent.ConsentRequestParameters;
import consent.ConsentRuntime;
import consent.ConsentUpdateTask;
import consent.FormErrorTask;
import consent.MainThread;
import consent.RetryListener;
import consent.ShowFormTask;

import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

/**
 * Popup menu handler for the privacy settings item. Every other item returns false.
 */
public final class ConsentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity mainActivity;

    public ConsentMenuItemClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = mainActivity;
        // Calling getClass on the field acts as a null check: a null activity throws
        // NullPointerException here.
        activity.getClass();
        boolean isHandled = false;
        if (item.getItemId() == R.id.privacy_settings) {
            // Type 0 makes the handler show a short toast with the error message when a form error
            // arrives, and do nothing on null.
            ConsentResultHandler resultHandler = new ConsentResultHandler(activity, 0);
            
            ConsentForms consentForm =
                ConsentRuntime.of(activity).formsProvider.get();
            consentForm.getClass();
                
            MainThread.check();
                
            ConsentInfo consentInfo = ConsentRuntime.of(activity)
                .infoProvider.get();
                
            // Each early exit posts a FormErrorTask with resultHandler and its own code
            // from 0 to 3, instead of calling the handler inline.
            if (consentInfo == null) {
                MainThread.handler.post(new FormErrorTask(resultHandler, 0));
            } else if (!(consentInfo.forms.lastParameters.get() != null || consentInfo.privacyOptionsStatus() == 2)) {

                MainThread.handler.post(new FormErrorTask(resultHandler, 1));
                // A retry starts only when consentInfo.d() is true and the in-progress flag g is
                // false; c(true) is called before the task is built.
                if (consentInfo.d() ) {
                    boolean isRetryInProgress = false;
                    // The in-progress flag is read while holding consentInfo.lock.
                    synchronized (consentInfo.lock) {
                        isRetryInProgress = consentInfo.g;
                    }
                    if (!isRetryInProgress) {
                        consentInfo.c(true);
                        isHandled = true;
                        ConsentRequestParameters errorListener = consentInfo.parameters;
                        
                        RetryListener successListener =
                            new RetryListener(consentInfo);
                        
                        RetryListener retryFailureListener =
                            new RetryListener(consentInfo);
                        
                        ConsentRuntime sdk = consentInfo.runtime;
                        sdk.getClass();
                        
                        ConsentUpdateTask fetchTask =
                            new ConsentUpdateTask(sdk,activity,
                                errorListener,
                                successListener,
                                retryFailureListener,0);
                        
                        // The update runs on the runtime's background executor with the stored
                        // parameters and two RetryListener instances; the method returns true
                        // right after queueing it.
                        sdk.backgroundExecutor.execute(fetchTask);
                        return isHandled;
                    }
                }
                
                // Reached whenever no retry was started; it logs d() and e() as they read at this
                // moment.
                Log.w("UserMessagingPlatform",
                    "Retry request is not executed. consentInfoUpdateHasBeenCalled="
                        + consentInfo.d() + ", retryRequestIsInProgress="
                        + consentInfo.e());
            } else if (consentInfo.privacyOptionsStatus() == 2) {
                MainThread.handler.post(new FormErrorTask(resultHandler, 2));
            } else {
                ConsentForm formReference =
                    consentForm.form.get();
                
                if (formReference == null) {
                    MainThread.handler.post(new FormErrorTask(resultHandler, 3));
                } else {
                    // The handler is attached to formReference before the present task is queued
                    // on consentForm.executor.
                    formReference.a(activity, resultHandler);
                    ShowFormTask presentTask =
                        new ShowFormTask(consentForm);
                    consentForm.executor.execute(presentTask);
                }
            }
            // Every privacy_settings path that has not already returned ends here, so the tap is
            // reported as handled.
            isHandled = true;
        }
        
        return isHandled;
    }
}
