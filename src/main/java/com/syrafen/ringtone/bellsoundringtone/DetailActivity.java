package com.syrafen.ringtone.bellsoundringtone;

import banner.BannerView;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import compat.CompatActivity;

import pl.droidsonroids.gif.GifImageView;

import app.ringtone.player.AdLayoutListener;
import app.ringtone.player.DetailActionClickListener;
import app.ringtone.player.EmptyDialogClickListener;
import app.ringtone.player.RingtoneCatalogue;
import app.ringtone.player.RingtoneItem;
import app.ringtone.player.SetRingtoneClickListener;

/**
 * Detail screen of one tone, opened with its key in "item_id": plays it, sets it as ringtone,
 * contact ringtone, notification or alarm sound, and saves it to the media library.
 */
public class DetailActivity extends CompatActivity {

    public static int state = 0;

    public RingtoneItem ringtone;
    public MediaPlayer mediaPlayer;
    public boolean playAsAlarm = false;
    public int savedAlarmVolume;
    public int position = 0;
    public int duration = 0;
    public final Handler handler = new Handler();
    public final Runnable progressRunnable = this::updateProgress;
    public ProgressBar progressBar;
    public Button playButton;
    public GifImageView playingMark;

    public FrameLayout adContainer;
    public BannerView adView;
    public boolean adLayoutDone = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        String key = getIntent().getStringExtra("item_id");
        for (RingtoneItem item : RingtoneCatalogue.getInstance().allItems) {
            if (item.key.equals(key)) {
                ringtone = item;
            }
        }
        ringtone.visibility = View.GONE;
        ringtone.iconRes = R.drawable.play_img;

        TextView title = findViewById(R.id.item_title);
        title.setText(ringtone.title);
        playButton = findViewById(R.id.play);
        progressBar = findViewById(R.id.download_progress);
        playingMark = findViewById(R.id.play_now);
        updatePlayState();

        // The index of each button is its DetailActionClickListener action.
        int[] buttons = {R.id.save, R.id.play, R.id.set_ringtone, R.id.set_contact, R.id.set_notification, R.id.set_alarm};
        for (int action = 0; action < buttons.length; action++) {
            findViewById(buttons[action]).setOnClickListener(new DetailActionClickListener(this, action));
        }

        // add the banner
        adContainer = findViewById(R.id.adView);
        adView = new BannerView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.addView(adView);
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AdLayoutListener(this, 0));
    }

    /**
     * Runs before a player is made: the volume keys then move the stream the tone plays on.
     */
    public final void preparePlayback() {
        setVolumeControlStream(playAsAlarm ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC);
    }

    /**
     * The play button shows ringtone.iconRes and the playing mark ringtone.visibility.
     */
    public final void updatePlayState() {
        playButton.setBackgroundResource(ringtone.iconRes);
        playingMark.setVisibility(ringtone.visibility);
    }

    /**
     * Every 100 ms while the tone plays, position, duration and the progress bar follow it; once it
     * has stopped, the tone shows as paused.
     */
    private void updateProgress() {
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
            progressBar.setProgress((int) ((float) position / duration * progressBar.getMax()));
            handler.postDelayed(progressRunnable, 100L);
        } else {
            ringtone.visibility = View.GONE;
            ringtone.iconRes = R.drawable.play_img;
            updatePlayState();
        }
    }

    /**
     * Asks to confirm; OK sets the tone as the given type's sound, Cancel only closes the dialog.
     */
    public final void setRingtoneAs(String type) {
        new AlertDialog.Builder(this)
                .setTitle(ringtone.title)
                .setMessage(R.string.set_confirm)
                .setPositiveButton(android.R.string.ok, new SetRingtoneClickListener(this, type))
                .setNegativeButton(android.R.string.cancel, new EmptyDialogClickListener())
                .show();
    }

    public final void saveRingtone() {
        Uri uri = ringtone.getUri();
        Toast.makeText(this, uri != null ? R.string.tone_saved : R.string.tone_not_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * The contact picked for request 970 gets the tone as its ringtone.
     */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 970 && resultCode == RESULT_OK && data != null) {
            try {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, String.valueOf(ringtone.getUri()));
                getContentResolver().update(data.getData(), values, null, null);
                Toast.makeText(this, R.string.ringtone_set, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.ringtone_not_set) + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Playback stops, and the player is released, whenever the screen leaves the foreground; the
     * tone then shows as paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        adView.pause();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (playAsAlarm) {
                AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
                audio.setStreamVolume(AudioManager.STREAM_ALARM, savedAlarmVolume, 0);
            }
        }
        updateProgress();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adView.destroy();
    }
}
