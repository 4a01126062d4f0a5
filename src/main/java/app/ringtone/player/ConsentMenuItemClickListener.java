package app.ringtone.player;

import C1.H_2;
import C1.a0_2;

import consent.ConsentInfo;
import consent.ConsentInfoProvider;
import consent.ConsentRuntime;
import consent.ConsentUpdateTask;

import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.android.gms.internal.ads.f0_2;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.util.concurrent.Executor;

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
        Boolean picker = MainActivity.isRingtonePicker;
        MainActivity activity = mainActivity;
        activity.getClass();
        boolean isHandled = false;
        if (item.getItemId() == R.id.privacy_settings) {
            // A type 0 handler shows any consent error as a toast.
            ConsentResultHandler resultHandler = new ConsentResultHandler(activity, 0);
            
            C1.o_2 consentForm =
                (C1.o_2) ((ConsentInfoProvider) ConsentRuntime.of(activity).l).get();
            consentForm.getClass();
                
            H_2.a();
                
            ConsentInfo consentInfo = (ConsentInfo) ((ConsentInfoProvider) ConsentRuntime.of(activity)
                .infoProvider).get();
                
            // Each early exit posts a C1.n_2 through H_2.a with resultHandler and its own code
            // from 0 to 3, instead of calling the handler inline.
            if (consentInfo == null) {
                H_2.a.post(new C1.n_2(resultHandler, 0));
            } else if (!(consentInfo.c.c.get() != null || consentInfo.privacyOptionsStatus() == 2)) {

                H_2.a.post(new C1.n_2(resultHandler, 1));
                if (consentInfo.d() ) {
                    boolean isRetryInProgress = false;
                    // The in-progress flag is read while holding consentInfo.lock.
                    synchronized (consentInfo.lock) {
                        isRetryInProgress = consentInfo.g;
                    }
                    if (!isRetryInProgress) {
                        // c(true) runs before the fetch task is queued, and the method then
                        // returns true at once.
                        consentInfo.c(true);
                        isHandled = true;
                        f0_2 errorListener = consentInfo.parameters;
                        
                        a0_2 successListener =
                            new a0_2(consentInfo);
                        
                        a0_2 retryFailureListener =
                            new a0_2(consentInfo);
                        
                        ConsentRuntime sdk = consentInfo.runtime;
                        sdk.getClass();
                        
                        ConsentUpdateTask fetchTask =
                            new ConsentUpdateTask(sdk,activity,
                                errorListener,
                                successListener,
                                retryFailureListener,0);
                        
                        ((Executor) sdk.backgroundExecutor).execute(fetchTask);
                        return isHandled;
                    }
                }
                
                // Reached whenever the retry is not started. Both state values are logged.
                Log.w("UserMessagingPlatform",
                    "Retry request is not executed. consentInfoUpdateHasBeenCalled="
                        + consentInfo.d() + ", retryRequestIsInProgress="
                        + consentInfo.e());
            } else if (consentInfo.privacyOptionsStatus() == 2) {
                H_2.a.post(new C1.n_2(resultHandler, 2));
            } else {
                C1.k_2 formReference =
                    (C1.k_2) consentForm.d.get();
                
                if (formReference == null) {
                    H_2.a.post(new C1.n_2(resultHandler, 3));
                } else {
                    // The handler is attached to formReference before the present task is queued
                    // on consentForm.b.
                    formReference.a(activity, resultHandler);
                    C1.h_2 presentTask =
                        new C1.h_2(consentForm, 1);
                    consentForm.b.execute(presentTask);
                }
            }
            // Every path that does not return early marks the item as handled.
            isHandled = true;
        }
        
        return isHandled;
    }
}
