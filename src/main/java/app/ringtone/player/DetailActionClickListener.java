/*
 * Handles the detail screen's buttons, with the int action choosing the job. Action 0 saves the
 * tone after a storage permission check, 1 toggles preview playback, 2 and 4 set it as the
 * standard ringtone or notification sound, and 3 opens a contact picker. Any other value sets it
 * as the alarm. Every action first checks that the tone is present and shows the not-downloaded
 * toast when it is not. Playback keeps its MediaPlayer, saved alarm volume and progress UI on
 * DetailActivity, where updatePlayState and progressRunnable take over after this handler.
 */
package app.ringtone.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syrafen.ringtone.bellsoundringtone.DetailActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.File;

import compatcore.StoragePermission;

public final class DetailActionClickListener implements View.OnClickListener {
    public final DetailActivity detailActivity;
    public final int action;

    public DetailActionClickListener(DetailActivity activity, int actionType) {
        action = actionType;
        detailActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 1:
                DetailActivity activity = detailActivity;
                if (!activity.ringtone.isDownloaded()) {
                    Toast.makeText(activity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    MediaPlayer player = activity.mediaPlayer;
                    // With no player yet, one is built from the tone's file in tonesDir; an
                    // existing player is instead paused or restarted.
                    if (player == null) {
                        RingtoneItem ringtone = activity.ringtone;
                        activity.preparePlayback();
                        String fileName = ringtone.fileName;
                        File file = new File(MyApplication.getInstance().tonesDir + "/" + fileName);
                        
                        // MediaPlayer.create returns null when the file cannot be opened or
                        // prepared, which the null check below turns into the toast.
                        if (!activity.playAsAlarm) {
                            activity.mediaPlayer = MediaPlayer.create(
                                    MyApplication.getInstance(),
                                    Uri.parse(file.toString()));
                        } else {
                            // Alarm playback runs at full alarm volume; the previous level is kept
                            AudioManager audioManager = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
                            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                            activity.savedAlarmVolume =
                                audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
                            // Flags 0 change the volume without showing system UI or playing a
                            // sound.
                            audioManager.setStreamVolume(
                                AudioManager.STREAM_ALARM,
                                maxVolume,
                                0);
                            activity.mediaPlayer = new MediaPlayer();
                            // The stream type must be set before setDataSource and prepare for
                            // playback to go through the alarm stream.
                            activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                            try {
                                activity.mediaPlayer.setDataSource(MyApplication.getInstance(),
                                    Uri.parse(file.toString()));
                                activity.mediaPlayer.prepare();
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.mediaPlayer.release();
                                activity.mediaPlayer = null;
                                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, activity.savedAlarmVolume, 0);
                            }
                        }
                        // No player could be made from the file: only the toast is shown.
                        if (activity.mediaPlayer == null) {
                            Toast.makeText(activity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // Playback always starts from zero, both for a new player and when
                        // restarting a paused one.
                        activity.mediaPlayer.seekTo(0);
                        activity.mediaPlayer.start();
                        // visibility and iconRes on the item record the state: VISIBLE with the
                        // pause icon while playing, GONE with the play icon when paused.
                        ringtone.visibility = View.VISIBLE;
                        ringtone.iconRes = R.drawable.pause_img;
                    
                    } else {
                        if (player.isPlaying()) {
                            RingtoneItem item = activity.ringtone;
                            activity.mediaPlayer.pause();
                            item.visibility = View.GONE;
                            item.iconRes = R.drawable.play_img;
                        } else {
                            RingtoneItem item2 = activity.ringtone;
                            activity.mediaPlayer.seekTo(0);
                            activity.mediaPlayer.start();
                            item2.visibility = View.VISIBLE;
                            item2.iconRes = R.drawable.pause_img;
                        }
                    }
                    
                    activity.updatePlayState();
                    activity.progressBar.setMax(100);
                    // Progress is position over duration scaled to the max of 100: e.g. position
                    // 1500 and duration 6000 give 0.25 * 100 = 25; the float cast keeps the ratio
                    // from truncating to 0.
                    activity.progressBar.setProgress(
                        (int) ((float) activity.position / activity.duration * activity.progressBar.getMax()));
                    // progressRunnable is posted on every tap, whether this tap started or paused
                    // playback.
                    activity.handler.post(activity.progressRunnable);
                    // Both branches of case 1 end in break, so control never falls into case 2.
                    break;
                }
            case 2:
                DetailActivity standardActivity = detailActivity;
                // The set actions and saving check getFile, not isDownloaded.
                if (standardActivity.ringtone.getFile() == null) {
                    Toast.makeText(standardActivity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                } else {
                    standardActivity.setRingtoneAs("standard");
                }
                break;
            case 3:
                DetailActivity contactActivity = detailActivity;
                if (contactActivity.ringtone.getFile() == null) {
                    Toast.makeText(contactActivity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                    break;
                }
                // Request code 971 is passed; when the check returns false, only the permission
                // toast is shown and no picker opens.
                if (!MyApplication.getInstance().checkAndRequestPermissions(contactActivity, 971)) {
                    Toast.makeText(MyApplication.getInstance(), R.string.permission_needed, Toast.LENGTH_SHORT).show();
                } else {
                    Intent contactIntent = new Intent(Intent.ACTION_PICK);
                    contactIntent.setType("vnd.android.cursor.dir/contact");
                    // The picked contact comes back to DetailActivity with request code 970.
                    contactActivity.startActivityForResult(contactIntent, 970);
                }
                break;
            case 4:
                DetailActivity notificationActivity = detailActivity;
                if (notificationActivity.ringtone.getFile() == null) {
                    Toast.makeText(notificationActivity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                } else {
                    notificationActivity.setRingtoneAs("notification");
                }
                break;
            case 0:
                DetailActivity downloadActivity = detailActivity;
                if (downloadActivity.ringtone.getFile() == null) {
                    Toast.makeText(downloadActivity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                } else {
                    Context context = MyApplication.getInstance();
                    context.getClass();
                    
                    boolean hasPermission;
                    // On API 33 and up, no storage permission is asked for and saving goes ahead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        hasPermission = true;
                    } else if (Build.VERSION.SDK_INT >= 23 && StoragePermission.check(MyApplication.getInstance()) != 0) {
                        boolean showRationale;
                        if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            showRationale = false;
                        } else {
                            if (Build.VERSION.SDK_INT >= 32) {
                                showRationale = downloadActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                            } else if (Build.VERSION.SDK_INT == 31) {
                                showRationale = downloadActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                            } else if (Build.VERSION.SDK_INT >= 23) {
                                showRationale = downloadActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                            } else {
                                showRationale = false;
                            }
                        }
                            
                        // With a rationale, a dialog explains the need and a
                        // RationaleDismissListener runs when it closes; otherwise the permission
                        // request is made at once.
                        if (showRationale) {
                            AlertDialog.Builder builder =
                                new AlertDialog.Builder(downloadActivity);
                            String permissionMessage = context.getString(R.string.storage_rationale);
                            builder.setMessage(permissionMessage);
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.setTitle(context.getString(R.string.storage_rationale_title));
                            builder.setOnDismissListener(new RationaleDismissListener(downloadActivity));
                            builder.create().show();
                        } else {
                            StoragePermission.request(downloadActivity,
                                new String[]{
                                    "android.permission.WRITE_EXTERNAL_STORAGE"});
                        }
                        // Either way this tap does not save: the permission toast follows even
                        // while a request or dialog is pending.
                        hasPermission = false;
                    } else {
                        // Below API 23, or when the check returns 0, the tone is saved directly.
                        hasPermission = true;
                    }
                    
                    if (!hasPermission) {
                        Toast.makeText(MyApplication.getInstance(), R.string.permission_needed, Toast.LENGTH_SHORT).show();
                    } else {
                        downloadActivity.saveRingtone();
                    }
                }
                break;
            default:
                DetailActivity alarmActivity = detailActivity;
                if (alarmActivity.ringtone.getFile() == null) {
                    Toast.makeText(alarmActivity, R.string.detail_not_downloaded, Toast.LENGTH_SHORT).show();
                } else {
                    alarmActivity.setRingtoneAs("alarm");
                }
                break;
        }
    }
}
