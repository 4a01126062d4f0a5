/*
 * Runs one job on targetTask, with the int mode choosing the job and the type targetTask is cast
 * to. Mode 0 drives a list adapter's playback progress bar and re-posts itself every 100 ms while
 * the player plays. Modes 1 to 3 call into other components. Mode 5 runs a Worker's doWork and
 * passes on its result or throwable. Any other mode apart from 4 clears a stored app set id once
 * it is past its expiry window. The second constructor fixes mode 4 and stores the dialog builder
 * as the target.
 */
package app.ringtone.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import androidx.fragment.app.S_2;
import androidx.work.Worker;

import p1.t_2;

public final class TaskRunnable implements Runnable {
    public final int mode;
    public final Object targetTask;

    public TaskRunnable(Object task, int m) {
        mode = m;
        targetTask = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                RingtoneListAdapter adapter = (RingtoneListAdapter) this.targetTask;
                MediaPlayer player = adapter.player;
                // With no player or a stopped one, nowPlaying updates its state and its row is
                // redrawn; nothing is re-posted, so the loop ends.
                if (player == null || !player.isPlaying()) {
                    RingtoneListAdapter.nowPlaying.updateState();
                    adapter.notifyItemChanged(RingtoneListAdapter.nowPlaying.position);
                } else {
                    // Here savedPosition holds the duration and lastSize the current position,
                    // both in milliseconds.
                    adapter.savedPosition = adapter.player.getDuration();
                    adapter.lastSize = adapter.player.getCurrentPosition();
                    int progressMax = adapter.progressBar.getMax();
                    float ratio = adapter.lastSize;
                    float duration = adapter.savedPosition;
                    // e.g. position 3000 of 12000 ms with a max of 100 gives 0.25 * 100 = 25.
                    adapter.progressBar.setProgress((int)((ratio / duration) * progressMax));
                    long updateInterval = 100L;
                    // Re-posting this same runnable keeps the update loop going until the player
                    // stops.
                    adapter.handler.postDelayed(this, updateInterval);
                }
                break;
            case 1:
                ((p1.l_2) this.targetTask).e();
                break;
            case 2:
                S_2 holder = (S_2) this.targetTask;
                o1.c client = ((p1.l_2) holder.h).i;
                // The message is the client's runtime class name followed by the sign-out text.
                client.e(
                    client
                        .getClass()
                        .getName()
                        .concat(" disconnecting because it was signed out."));
                break;
            case 3:
                t_2 callbackTask = (t_2) this.targetTask;
                callbackTask.n.b(new n1.b_2(4));
                break;
            case 4:
                throw null;
            case 5:
                Worker worker = (Worker) this.targetTask;
                try {
                    // Any Throwable from doWork, not only an exception, is handed to worker.m.k
                    // instead of propagating.
                    z0.n_2 result = worker.doWork();
                    worker.m.j(result);
                } catch (Throwable t) {
                    worker.m.k(t);
                }
                break;
            default:
                z1.e_2 idHelper = (z1.e_2)this.targetTask;
                SharedPreferences prefs = z1.e_2.v((Context)idHelper.i);
                // -1 marks a missing timestamp, and then nothing ever expires.
                long lastUsedTime = prefs.getLong("app_set_id_last_used_time", -1L);
                long expirationTime = -1;
                if (lastUsedTime != -1) {
                    // 390 days = 33696000000 ms
                    expirationTime = lastUsedTime + 33696000000L;
                }
                
                boolean isExpired = false;
                // e.g. a last use at time t gives an expiry of t + 33696000000; the id is cleared
                // only once the clock is strictly past that.
                if (expirationTime != -1 && System.currentTimeMillis() > expirationTime) {
                    isExpired = true;
                }
                
                if (isExpired) {
                    Context context = (Context)idHelper.i;
                    // commit writes synchronously and returns false on failure, which is only
                    // logged; the timestamp removal below runs either way.
                    if (!z1.e_2.v(context).edit().remove("app_set_id").commit()) {
                        String packageName = context.getPackageName();
                        String errorMsg = "Failed to clear app set ID generated for App ";
                        Log.e("AppSet", errorMsg.length() != 0 ? 
                            errorMsg.concat(String.valueOf(packageName)) : 
                            new String("Failed to clear app set ID generated for App "));
                    }
                    
                    // Removing the timestamp too means the next run reads -1 and clears nothing
                    // until a new time is stored.
                    if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName = context.getPackageName();
                        String errorMsg = "Failed to clear app set ID last used time for App ";
                        Log.e("AppSet", errorMsg.length() != 0 ? 
                            errorMsg.concat(String.valueOf(packageName)) : 
                            new String("Failed to clear app set ID last used time for App "));
                    }
                }
                break;
        }
    }

    public TaskRunnable(p1.j_2 source, AlertDialog.Builder builder) {
        // The source argument is ignored; only the builder is kept, and the mode is fixed at 4.
        mode = 4;
        this.targetTask = builder;
    }
}
