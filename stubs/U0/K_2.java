package U0;

import android.os.RemoteException;

/** Stand-in for the ads SDK's interstitial client: holds the full-screen content callback. */
public final class K_2 {
    private s_2 callback;

    public void z1(s_2 callback) throws RemoteException {
        this.callback = callback;
    }

    public void dismissed() {
        if (callback != null) {
            callback.a.run();
        }
    }
}
