package consent;

/** Stand-in for the consent SDK's retry listener: the retried update is over, either way. */
public final class RetryListener implements ConsentUpdateTask.SuccessListener, ConsentUpdateTask.FailureListener {
    private final ConsentInfo info;

    public RetryListener(ConsentInfo info) {
        this.info = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        info.c(false);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        info.c(false);
    }
}
