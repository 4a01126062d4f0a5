/*
 * Dismiss listener for a dialog of the detail screen: it asks for write access to external storage
 * through StoragePermission, however the dialog was closed.
 */
package app.ringtone.player;

import android.Manifest;
import android.content.DialogInterface;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;

import compatcore.StoragePermission;

/**
 * Once the storage rationale dialog goes, the storage permission is requested.
 */
public final class RationaleDismissListener implements DialogInterface.OnDismissListener {
    public final DetailActivity detailActivity;

    public RationaleDismissListener(DetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, whether by a button, back or cancel, so each dismissal
        // sends one more request.
        StoragePermission.request(detailActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }
}
