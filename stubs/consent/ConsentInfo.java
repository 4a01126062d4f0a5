package consent;

import com.google.android.gms.internal.ads.f0_2;

import C1.o_2;

/** Stand-in for the consent SDK's consent information. */
public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean updateRequested;
    public f0_2 parameters;
    public final ConsentRuntime runtime;
    /** The forms; c.c is set once an update has completed. */
    public final o_2 c;
    /** A retried update is under way. */
    public boolean g;
    /** Privacy options status of the last update: 1 unknown, 2 not required, 3 required. */
    int status = 1;

    ConsentInfo(ConsentRuntime runtime, o_2 forms) {
        this.runtime = runtime;
        this.c = forms;
    }

    /** Ads can be requested once the consent information is up to date. */
    public boolean a() {
        return c.c.get() != null;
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
