package compat;

import android.app.ActionBar;
import android.app.Activity;

import java.util.ArrayList;

/**
 * Stand-in for AppCompat's activity base: the support action bar and the back-press dispatcher, handed
 * on to the framework Activity.
 */
public class CompatActivity extends Activity {
    private final BackDispatcher dispatcher = new BackDispatcher();

    /** Null when the theme has no action bar. */
    public SupportBar supportBar() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new SupportBar(bar);
    }

    public BackDispatcher backDispatcher() {
        return dispatcher;
    }

    /** The latest callback takes the back press; without one the framework handles it. */
    @Override
    public void onBackPressed() {
        if (dispatcher.callbacks.isEmpty()) {
            super.onBackPressed();
        } else {
            dispatcher.callbacks.get(dispatcher.callbacks.size() - 1).run();
        }
    }

    public static final class BackDispatcher {
        private final ArrayList<Runnable> callbacks = new ArrayList<>();

        public void addCallback(Activity owner, Runnable callback) {
            callbacks.add(callback);
        }
    }
}
