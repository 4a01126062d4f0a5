/*
 * Keeps the music stream volume in step with a seek bar and shows the level as a percentage in
 * MainActivity's vtext. Each progress change, from the user or from code, sets STREAM_MUSIC to the
 * bar value. It then reads the volume back, so the label shows what the system applied.
 */
package app.ringtone.player;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity mainActivity;

    public VolumeSeekListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        MainActivity activity = mainActivity;
        // The bar value is used directly as the volume index, so the bar's range has to match the
        // stream's 0 to max range; flags 0 show no system volume UI.
        activity.audio.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
        // e.g. volume 7 of max 15 gives ceil(46.67) = 47.0, shown as "47.0 %" because the double
        // keeps its decimal.
        double volumePercentage = Math.ceil(
            ((double)activity.audio.getStreamVolume(AudioManager.STREAM_MUSIC) / 
            (double)activity.audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) * 100.0);
        activity.vtext.setText(volumePercentage + " %");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
