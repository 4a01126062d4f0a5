package banner;

import android.os.RemoteException;

/** Stand-in for the ads SDK's interstitial client: holds the full-screen content callback. */
public final class InterstitialClient {
    private ContentCallback callback;

    public void setContentCallback(ContentCallback callback) throws RemoteException {
        this.callback = callback;
    }

    public void dismissed() {
        if (callback != null) {
            callback.onDismissed.run();
        }
    }
}
