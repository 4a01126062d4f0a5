package compat;

import android.app.ActionBar;

/** Stand-in for AppCompat's support action bar: wraps the framework action bar. */
public final class SupportBar {
    private final ActionBar bar;

    SupportBar(ActionBar bar) {
        this.bar = bar;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        bar.setDisplayHomeAsUpEnabled(enabled);
    }
}
