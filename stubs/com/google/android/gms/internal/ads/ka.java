package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.AlertDialog;

import U0.K_2;

/** Stand-in for the ads SDK's interstitial: a plain dialog; its dismissal goes to the screen callback. */
public final class ka extends Z0.a_2 {
    public final K_2 c = new K_2();

    @Override
    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> c.dismissed())
                .show();
    }
}
