package consent;

import android.app.Activity;

/**
 * Stand-in for the consent SDK's update: works out the privacy options status in the background,
 * loads the form when they are required, then tells the success or failure listener on the main thread.
 */
public final class ConsentUpdateTask implements Runnable {
    private final ConsentRuntime runtime;
    private final ConsentRequestParameters parameters;
    private final SuccessListener onSuccess;
    private final FailureListener onFailure;

    public ConsentUpdateTask(ConsentRuntime runtime, Activity activity, ConsentRequestParameters parameters,
                             SuccessListener onSuccess, FailureListener onFailure, int kind) {
        this.runtime = runtime;
        this.parameters = parameters;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void run() {
        try {
            ConsentInfo info = runtime.infoProvider.get();
            ConsentForms forms = runtime.formsProvider.get();
            // The answer is a static setting here, where the UMP SDK asks its consent service over
            // the network.
            int status = ConsentRuntime.privacyOptionsRequirement;
            if (status != 3) {
                forms.form.set(null);
            } else {
                forms.form.compareAndSet(null, new ConsentForm());
            }
            MainThread.handler.post(() -> {
                synchronized (info.lock) {
                    info.status = status;
                }
                forms.lastParameters.set(parameters);
                onSuccess.onConsentInfoUpdateSuccess();
            });
        } catch (RuntimeException e) {
            MainThread.handler.post(() -> onFailure.onConsentInfoUpdateFailure(new FormError(0, String.valueOf(e))));
        }
    }

    public interface SuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface FailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
