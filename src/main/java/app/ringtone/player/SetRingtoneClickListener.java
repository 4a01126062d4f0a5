/*
 * Confirms a dialog choice by making the current tone the system default for the type given at
 * construction. "standard" sets the ringtone, "notification" the notification sound and "alarm"
 * the alarm sound, each through RingtoneManager.setActualDefaultRingtoneUri with the tone's URI.
 * Success shows a short toast; any exception shows a long toast with the failure text plus the
 * exception message. Any other type string does nothing, and the button index j is never used.
 */
package app.ringtone.player;

import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

public final class SetRingtoneClickListener implements DialogInterface.OnClickListener {
    public final String ringtoneType;
    public final DetailActivity detailActivity;

    public SetRingtoneClickListener(DetailActivity a, String ringType) {
        detailActivity = a;
        ringtoneType = ringType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int j) {
        int state = DetailActivity.state;
        DetailActivity activity = detailActivity;
        // getClass acts as a null check: a null activity, or a null type at the next check, throws
        // NullPointerException before the switch.
        activity.getClass();
        String type = ringtoneType;
        type.getClass();
        switch (type) {
            case "standard":
                try {
                    Uri uri = activity.ringtone.getUri();
                    int ringtoneFlag = RingtoneManager.TYPE_RINGTONE;
                    // Changing the system default requires the write-settings permission; without
                    // it this call throws and the catch shows the failure toast.
                    RingtoneManager.setActualDefaultRingtoneUri(
                            MyApplication.getInstance(),
                            ringtoneFlag,
                            uri);
                    Toast.makeText(activity, R.string.ringtone_set, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // The exception message is appended directly to the not-set text; a null
                    // message appends the word null.
                    Toast.makeText(activity, activity.getString(R.string.ringtone_not_set) + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case "notification":
                try {
                    Uri uri = activity.ringtone.getUri();
                    int notifFlag = RingtoneManager.TYPE_NOTIFICATION;
                    RingtoneManager.setActualDefaultRingtoneUri(MyApplication.getInstance(), notifFlag, uri);
                    Toast.makeText(activity, R.string.notification_set, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.notification_not_set) + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            case "alarm":
                try {
                    Uri uri = activity.ringtone.getUri();
                    int alarmFlag = RingtoneManager.TYPE_ALARM;
                    RingtoneManager.setActualDefaultRingtoneUri(MyApplication.getInstance(), alarmFlag, uri);
                    Toast.makeText(activity, R.string.alarm_set, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(activity, activity.getString(R.string.alarm_not_set) + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }
}
