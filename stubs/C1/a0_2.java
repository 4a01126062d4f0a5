package C1;

import consent.ConsentInfo;
import consent.ConsentUpdateTask;

/** Stand-in for the consent SDK's retry listener: the retried update is over, either way. */
public final class a0_2 implements ConsentUpdateTask.SuccessListener, ConsentUpdateTask.FailureListener {
    private final ConsentInfo info;

    public a0_2(ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        info.c(false);
    }

    @Override
    public void onConsentInfoUpdateFailure(k2.c error) {
        info.c(false);
    }
}
