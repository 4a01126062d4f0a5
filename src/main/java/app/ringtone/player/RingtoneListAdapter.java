package app.ringtone.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.syrafen.ringtone.bellsoundringtone.MainActivity;
import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import recycler.ItemAdapter;
import recycler.ItemHolder;

/**
 * Adapter for the ringtone list. It holds a single MediaPlayer in player, so at most one preview
 * plays at a time.
 */
public final class RingtoneListAdapter extends ItemAdapter {
  public static RingtoneItem nowPlaying;
  public final SharedPreferences prefs = MyApplication.getInstance().prefs;
  public final RingtoneCatalogue itemSource;
  public final Handler handler;
  public final TaskRunnable progressTicker;
  public int savedPosition;
  public final Boolean forceVolume = Boolean.FALSE;
  public RingtoneItem selectedItem;
  public int savedVolume = 3;
  public int lastSize;
  public ProgressBar progressBar = null;
  public MediaPlayer player;

  public RingtoneListAdapter() {
    itemSource = RingtoneCatalogue.getInstance();
    handler = new Handler();
    progressTicker = new TaskRunnable(this, 0);
    // Registers this adapter on the catalogue's one instance; the constructor does nothing else
    // with it.
    itemSource.adapter = this;
  }

  /**
   * Return the size of a dataset.
   *
   * @return The size of the dataset.
   */
  @Override
  public final int getItemCount() {
    // While shownItems is shorter than allItems, one extra footer row is appended. For example, 20 of 35
    // gives 21 rows.
    int count = itemSource.shownItems.size(); // Current dataset size.
    if (count < itemSource.allItems.size()) {
      count++; // Add one more for the footer view
    }
    return count;
  }

  /**
   * Return the view type of the item at position.
   *
   * @param position position to query
   * @return 2 for the footer row, otherwise 0 or 1 depending on the stored flag of the item.
   */
  @Override
  public final int getItemViewType(int position) {

    // The footer test must run before the get() below. The footer position is shownItems' size, so
    // get() would be out of bounds there.
    if ((itemSource.shownItems.size() < itemSource.allItems.size())
        && position == itemSource.shownItems.size()) {
      return 2;
    }

    RingtoneItem item = itemSource.shownItems.get(position);
    String key = item.key;
    // A missing preference key counts as true, so items default to view type 0.
    boolean showDownloadButton = this.prefs.getBoolean(key, true);
    if (showDownloadButton) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Binds the item at the given position to the holder.
   *
   * @param holder   The ViewHolder to bind this item to.
   * @param position The position of this item.
   */
  @Override
  public final void onBindViewHolder(ItemHolder holder, int position) {


    if (getItemViewType(position) == 2) {
      return;
    }

    RingtoneViewHolder h = (RingtoneViewHolder) holder;
    RingtoneItem item = itemSource.shownItems.get(position);
    item.position = position;
    h.titleView.setText(item.title);

    // The duration string holds whole seconds, so "125" shows as 02:05. A non-numeric value is
    // logged and shows 00:00.
    String durationInSec = item.duration;
    int intMinutes = 0;
    int intSeconds = 0;

    try {
      intMinutes = Integer.parseInt(durationInSec) / 60;
      intSeconds = Integer.parseInt(durationInSec) % 60;
    } catch (NumberFormatException exception) {
      System.out.println("Could not parse " + exception);
    }

    NumberFormat formatter = new DecimalFormat("00");
    h.titleView.setText(item.title);
    // The set-button background cycles through six drawables by position, repeating every six
    // rows.
    int modulus = position % 6;
    if (modulus == 0) {
      h.setButton.setBackgroundResource(R.drawable.back1);
    } else if (modulus == 1) {
      h.setButton.setBackgroundResource(R.drawable.back3);
    } else if (modulus == 2) {
      h.setButton.setBackgroundResource(R.drawable.back2);
    } else if (modulus == 3) {
      h.setButton.setBackgroundResource(R.drawable.back6);
    } else if (modulus == 4) {
      h.setButton.setBackgroundResource(R.drawable.back5);
    } else {
      h.setButton.setBackgroundResource(R.drawable.back4);
    }
    String seconds = formatter.format(intMinutes) + ":" + formatter.format(intSeconds);
    h.artistView.setText(seconds);
    // View.VISIBLE marks the item that is playing. Its progress bar is kept in progressBar. Any
    // other item is reset by updateState() before its views are set.
    if (item.visibility == View.VISIBLE) {
      progressBar = h.downloadProgress;
      h.previewGif.setVisibility(View.VISIBLE);
    } else {
      item.updateState();
      h.previewGif.setVisibility(View.GONE);
    }
    h.downloadProgress.setVisibility(item.visibility);
    h.playButton.setTag(item);
    h.playButton.setBackgroundResource(item.iconRes);
    boolean downloaded = item.isDownloaded();
    h.loadingBar.setVisibility((downloaded) ? View.GONE : View.VISIBLE);
    if (!downloaded) {
      h.loadingBar.setProgress(item.progress);
    }

    h.playButton.setOnClickListener(new PlayButtonClickListener(this));
    getItemViewType(position);
    // In picker mode the set-button background is replaced and the row click uses mode 0;
    // otherwise it uses mode 1.
    if (MainActivity.isRingtonePicker) {
      h.setButton.setBackgroundResource(R.drawable.set_button);
      h.setButton.isClickable();
      h.itemView.setOnClickListener(new RingtonePickListener(item, 0));
    } else {
      h.itemView.setOnClickListener(new RingtonePickListener(item, 1));
    }
  }

  /**
   * Creates a holder for the given view type.
   *
   * @param parent   The ViewGroup into which the new View will be added.
   * @param viewType The view type of the new View.
   * @return A new ViewHolder that holds a View of the given view type.
   */
  @Override
  public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // footer row shown while more items remain
    if (viewType == 2) {
      View v = inflater.inflate(R.layout.list_item_last, parent, false);
      return new EmptyViewHolder(v);
    }
    View v = inflater.inflate(R.layout.list_item, parent, false);
    return new RingtoneViewHolder(v);
  }

  /**
   * Releases any previous player first, which also restores the alarm volume when forceVolume is
   * set.
   */
  public final void play(RingtoneItem item) {
    stop();
    File file;
    file = item.getFile();
    // The forceVolume path saves the current alarm stream volume in savedVolume, then raises the
    // stream to its maximum. stop() writes the saved value back.
    if (!forceVolume) {
      player = MediaPlayer.create(MyApplication.getInstance(), Uri.parse(file.toString()));
    } else {
      AudioManager am;
      am = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
      int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
      savedVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
      am.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
      player = new MediaPlayer();
      player.setAudioStreamType(AudioManager.STREAM_ALARM);
      try {
        player.setDataSource(MyApplication.getInstance(), Uri.parse(file.toString()));
        player.prepare();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // When no player could be made, the local tone file is deleted and the item is downloaded
    // again instead of played.
    if (player == null) {
      MyApplication app = MyApplication.getInstance();
      File cacheFile = new File(app.tonesDir + "/" + item.fileName);
      cacheFile.delete();
      item.download();
      return;
    }
    player.seekTo(0);
    player.start();
    // View.VISIBLE and the pause icon mark this item as playing. pause() sets them back to GONE and
    // the tick icon.
    item.visibility = View.VISIBLE;
    item.iconRes = R.drawable.pause_img;
  }

  public final void pause(RingtoneItem item) {
    player.pause();
    item.visibility = View.GONE;
    item.iconRes = R.drawable.tick_new_img;
  }

  /**
   * Can be called when nothing plays. The player is released and nulled so play() always starts
   * from a fresh instance.
   */
  public final void stop() {
    if (forceVolume) {
      AudioManager am = (AudioManager) MyApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
      am.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0);
    }
    if (player != null) {
      player.release();
      player = null;
    }
  }
}
