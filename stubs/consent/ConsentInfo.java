package consent;

/** Stand-in for the consent SDK's consent information. */
public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean updateRequested;
    public ConsentRequestParameters parameters;
    public final ConsentRuntime runtime;
    /** The forms; forms.lastParameters is set once an update has completed. */
    public final ConsentForms forms;
    /** A retried update is under way. */
    public boolean g;
    /** Privacy options status of the last update: 1 unknown, 2 not required, 3 required. */
    int status = 1;

    ConsentInfo(ConsentRuntime runtime, ConsentForms forms) {
        this.runtime = runtime;
        this.forms = forms;
    }

    /** Ads can be requested once the consent information is up to date. */
    public boolean canRequestAds() {
        return forms.lastParameters.get() != null;
    }

    public int privacyOptionsStatus() {
        synchronized (lock) {
            return status;
        }
    }

    public void c(boolean retrying) {
        synchronized (lock) {
            g = retrying;
        }
    }

    public boolean d() {
        synchronized (lock) {
            return updateRequested;
        }
    }

    public boolean e() {
        synchronized (lock) {
            return g;
        }
    }
}
