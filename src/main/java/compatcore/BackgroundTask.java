package compatcore;

import com.syrafen.ringtone.bellsoundringtone.MyApplication;

import app.ringtone.player.RingtoneCatalogue;

/**
 * The application's startup work, off the main thread: loads the ringtone catalogue.
 */
public final class BackgroundTask implements Runnable {
    public final MyApplication app;
    public final int mode;

    public BackgroundTask(MyApplication application, int m) {
        mode = m;
        app = application;
    }

    @Override
    public final void run() {
        RingtoneCatalogue.getInstance().load(app);
    }
}
