package consent;

import android.app.Activity;

import com.google.android.gms.internal.ads.f0_2;

import C1.H_2;
import C1.k_2;
import C1.o_2;

/**
 * Stand-in for the consent SDK's update: works out the privacy options status in the background,
 * loads the form when they are required, then tells the success or failure listener on the main thread.
 */
public final class ConsentUpdateTask implements Runnable {
    private final ConsentRuntime runtime;
    private final f0_2 parameters;
    private final SuccessListener onSuccess;
    private final FailureListener onFailure;

    public ConsentUpdateTask(ConsentRuntime runtime, Activity activity, f0_2 parameters,
                             SuccessListener onSuccess, FailureListener onFailure, int kind) {
        this.runtime = runtime;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        try {
            ConsentInfo info = (ConsentInfo) runtime.infoProvider.get();
            o_2 forms = (o_2) runtime.l.get();
            int status = ConsentRuntime.privacyOptionsRequirement;
            if (status != 3) {
                forms.d.set(null);
            } else {
                forms.d.compareAndSet(null, new k_2());
            }
            H_2.a.post(() -> {
                synchronized (info.lock) {
                    info.status = status;
                }
                forms.c.set(parameters);
                onSuccess.onConsentInfoUpdateSuccess();
            });
        } catch (RuntimeException e) {
            H_2.a.post(() -> onFailure.onConsentInfoUpdateFailure(new k2.c(0, String.valueOf(e))));
        }
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(k2.c error);
    }
}
