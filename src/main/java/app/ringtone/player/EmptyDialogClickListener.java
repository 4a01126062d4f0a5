/*
 * Acts as a dialog button listener that only reads DetailActivity.state and discards it, so a tap
 * does nothing here beyond what the dialog itself does.
 */
package app.ringtone.player;

import android.content.DialogInterface;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int state = DetailActivity.state;
    }
}
