package consent;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

/**
 * Runs after each resume of the main screen: the options menu is built again, so the privacy item
 * follows the consent status.
 */
public final class DelayedAction implements Runnable {
    public final MainActivity mainActivity;
    public final int mode;

    public DelayedAction(MainActivity activity, int m) {
        mode = m;
        mainActivity = activity;
    }

    @Override
    public final void run() {
        mainActivity.invalidateOptionsMenu();
    }
}
