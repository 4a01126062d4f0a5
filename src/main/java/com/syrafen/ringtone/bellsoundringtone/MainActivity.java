/*
 * Main screen that lists ringtones in a RecyclerView, shows a music-volume slider, holds audio
 * focus for playback and hosts a banner view. onCreate wires the views, requests audio focus,
 * queues a background consent-information update and adds the banner. The options menu later reads
 * the consent object stored during onCreate. The lifecycle methods keep the banner and the
 * adapter's playback in step: pause and stop in onPause, resume and refresh in onResume, and
 * release focus and stop in onDestroy.
 */
package com.syrafen.ringtone.bellsoundringtone;

import consent.ConsentInfo;
import consent.ConsentRequestParameters;
import consent.ConsentRuntime;
import consent.ConsentUpdateTask;
import consent.DelayedAction;

import banner.BannerView;
import banner.InterstitialAd;

import consentcallbacks.UpdateSuccessCallback;

import requestcallbacks.UpdateFailureCallback;

import support.AttachedComponent;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import compat.CompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ringtone.player.AdLayoutListener;
import app.ringtone.player.BackPressCallback;
import app.ringtone.player.ConsentMenuItemClickListener;
import app.ringtone.player.NextPageScrollListener;
import app.ringtone.player.RingtoneListAdapter;
import app.ringtone.player.VolumeSeekListener;

public class MainActivity extends CompatActivity implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Set to the newest instance in onCreate and not cleared anywhere in this class, so it can
     * still point at a destroyed activity.
     */
    public static MainActivity current;
    /**
     * Static, so it keeps its previous value when a later launch has no intent action; only a
     * non-null action overwrites it.
     */
    public static Boolean isRingtonePicker = false;
    public static Boolean adsInitialized = false;
    public static MainActivity last = null;
    public static int VIEW_MODE = 1;

    public AudioManager audio = null;

    public static synchronized MainActivity getCurrent() {
        return current;
    }

    public RingtoneListAdapter adapter;
    public TextView vtext;

    public FrameLayout adContainer;
    public BannerView adView;
    public boolean resumed = false;
    public boolean started = false;

    public ConsentInfo consentInformation;

    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public AttachedComponent attachedComponent;

    public boolean adLayoutDone = false;
    public InterstitialAd interstitialAd;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        current = this;
        setContentView(R.layout.main);

        vtext = findViewById(R.id.vtext);
        // Any failure while setting up the slider is only printed, so the list, consent and banner
        // setup below still run.
        try {
            SeekBar volumeControl = findViewById(R.id.volume_seekbar);

            audio = (AudioManager) getSystemService(AUDIO_SERVICE);
            // The slider range matches the music stream's own volume steps, so a progress value is
            // a volume index.
            volumeControl.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeControl.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));

            Drawable fg = volumeControl.getProgressDrawable();

            fg.setColorFilter(new PorterDuffColorFilter(Color.WHITE, Mode.MULTIPLY));

            Drawable d = volumeControl.getThumb();

            d.setColorFilter(Color.WHITE, Mode.SRC_IN);

            int cvolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxvolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Rounded up: volume 7 of max 15 gives 46.67, then ceil gives 47.0, shown as "47.0 %"
            // because a double is concatenated.
            double percent = Math.ceil((double) cvolume / (double) maxvolume * 100);

            String value = percent + " %";
            vtext.setText(value);
            volumeControl.setOnSeekBarChangeListener(new VolumeSeekListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }

        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));
        adapter = new RingtoneListAdapter();
        list.setAdapter(adapter);
        // Fetched again outside the try block, so the focus request does not depend on the slider
        // setup having succeeded.
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Losses of this music-stream focus arrive in onAudioFocusChange, and the focus is given
        // up in onDestroy.
        audio.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        list.addOnScrollListener(new NextPageScrollListener(this));
        String action = getIntent().getAction();
        if (action != null) {
            // True only when the launching intent carries the system ringtone-picker action,
            // compared ignoring case.
            isRingtonePicker = action.equalsIgnoreCase(RingtoneManager.ACTION_RINGTONE_PICKER);
        }

        last = this;

        // request an update of the consent information in the background
        ConsentRequestParameters paramsBuilder = new ConsentRequestParameters();
        paramsBuilder.tagForUnderAgeOfConsent = true;
        ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);
        ConsentInfo consentInfo = ConsentRuntime.of(this).infoProvider.get();
        consentInformation = consentInfo;
        UpdateSuccessCallback onSuccess = new UpdateSuccessCallback(this);
        UpdateFailureCallback onFailure = new UpdateFailureCallback(2);
        // The requested flag is written under the consent object's lock before the task is queued.
        synchronized (consentInfo.lock) {
            consentInfo.updateRequested = true;
        }
        consentInfo.parameters = params;
        ConsentRuntime runtime = consentInfo.runtime;
        ConsentUpdateTask task = new ConsentUpdateTask(runtime, this, params, onSuccess, onFailure, 0);
        // The update runs on the runtime's background executor; results arrive through onSuccess
        // or onFailure, not here.
        runtime.backgroundExecutor.execute(task);

        // add the banner

        adContainer = findViewById(R.id.adView);
        adView = new BannerView(this);
        String adId = getResources().getString(R.string.banner_id);
        adView.setAdUnitId(adId);
        // Cleared first so the container holds only this banner.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new AdLayoutListener(this, 1));

        backDispatcher().addCallback(this, new BackPressCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.privacy_settings);
        // Shown only when the stored consent status equals 3; consentInformation is set in
        // onCreate, which runs before the menu is built.
        item.setVisible(consentInformation.privacyOptionsStatus() == 3);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        resumed = true;
        // Rebinds every row so the list reflects state changed while paused.
        adapter.notifyDataSetChanged();

        // Resume the adView.
        if (adView != null) {
            adView.resume();
        }

        // The Handler binds to the main looper because onResume runs there; the action fires 100
        // ms later.
        new Handler().postDelayed(new DelayedAction(this, 29), 100L);
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // System focus-loss codes are negative (permanent, transient and duck), so every kind of
        // loss pauses the selected item.
        if (focusChange <= 0) {
            //LOSS -> PAUSE
            if (adapter.player != null)
                adapter.pause(adapter.selectedItem);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Destroy the adView.
        if (adView != null) {
            adView.destroy();
        }

        audio.abandonAudioFocus(this);
        adapter.stop();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        View menuItemView = findViewById(item.getItemId());
        PopupMenu popup = new PopupMenu(this, menuItemView);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        // Android starts this Intent when the item is clicked and the listener does not consume
        // the click.
        popup.getMenu().findItem(R.id.privacy_policy).setIntent(new Intent(this, PrivacyPolicy.class));
        popup.show();

        // set a listener
        popup.setOnMenuItemClickListener(new ConsentMenuItemClickListener(MainActivity.this));

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
        // Pause the adView.
        if (adView != null) {
            adView.pause();
        }

        // Playback is stopped, not paused, whenever the screen leaves the foreground.
        adapter.stop();
    }
}
