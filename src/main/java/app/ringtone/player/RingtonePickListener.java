/*
 * Handles clicks on a ringtone list row. Mode 0 returns the tone to the app that opened this one
 * as a ringtone picker, and any other mode opens DetailActivity for it. Both paths first require
 * the tone to be downloaded and show a toast otherwise. The picker path also needs
 * checkAndRequestPermissions to pass for MainActivity.current. It then sets RESULT_OK with the
 * tone's URI on MainActivity.last, clears isRingtonePicker and finishes that activity.
 */
package app.ringtone.player;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

public final class RingtonePickListener implements View.OnClickListener {
    public final RingtoneItem ringtoneItem;
    public final int mode;

    public RingtonePickListener(RingtoneItem item, int value) {
        mode = value;
        ringtoneItem = item;
    }

    private void pickRingtone(View view) {
        RingtoneItem ringtone = ringtoneItem;
        MyApplication context;
        int messageId;
        // Both failure cases set context and messageId and fall through to the single toast at the
        // end; only success returns early.
        if (!ringtone.isDownloaded()) {
            context = MyApplication.getInstance();
            messageId = R.string.list_not_downloaded;
        } else {
            context = MyApplication.getInstance();
            MainActivity instance;
            // MainActivity.current is read while holding the MainActivity class lock.
            synchronized (MainActivity.class) {
                instance = MainActivity.current;
            }
            context.getClass();
            // Request code 1 is passed; when the check fails, the permission toast is shown
            // instead of returning a result.
            if (!MyApplication.checkAndRequestPermissions(instance, 1)) {
                context = MyApplication.getInstance();
                messageId = R.string.permission_needed;
            } else {
                // Hands the chosen tone back to the app that opened the picker
                Uri uri = ringtone.getUri();
                Intent intent = new Intent();
                // The URI goes under RingtoneManager.EXTRA_RINGTONE_PICKED_URI, the extra that a
                // ringtone picker's caller reads.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri);
                MainActivity.last.setResult(Activity.RESULT_OK, intent);
                MainActivity.isRingtonePicker = false;
                MainActivity.last.finish();
                return;
            }
        }
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                pickRingtone(view);
                break;
            default:
                RingtoneItem ringtone = ringtoneItem;
                if (!ringtone.isDownloaded()) {
                    Toast.makeText(MyApplication.getInstance(), R.string.list_not_downloaded, Toast.LENGTH_SHORT).show();
                } else {
                    MainActivity instance;
                    synchronized (MainActivity.class) {
                        instance = MainActivity.current;
                    }
                    Intent intent = new Intent(instance, DetailActivity.class);
                    // DetailActivity receives the tone's key as the item_id extra.
                    intent.putExtra("item_id", ringtone.key);
                    MainActivity.getCurrent().startActivity(intent);
                }
                break;
        }
    }
}
