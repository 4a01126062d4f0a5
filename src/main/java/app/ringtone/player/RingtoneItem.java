/*
 * Holds one ringtone entry: its metadata, the UI state the list adapter reads, and the ways its
 * audio file is obtained. download() prefers a bundled asset of the same name and copies it
 * straight into app.tonesDir. Otherwise it issues a GET to assets_uri plus fileName through
 * DownloadClient, with a DownloadHandler that saves into app.tempDir and later moves the file into
 * the tones folder. getFile returns the local tone and copies the asset over on first use. getUri
 * copies that file again into an external app folder named after key and registers it in
 * MediaStore. isDownloaded and updateState derive the icon from whether the file is in the tones
 * folder.
 */
package app.ringtone.player;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import client.DownloadClient;
import messaging.Broadcaster;

public final class RingtoneItem {
  public final String fileName;
  /**
   * Each item has its own client, which is reused on every retry.
   */
  public final DownloadClient downloader = new DownloadClient();
  public final String key;
  public final String title;
  public final String duration;
  /**
   * The adapter sets View.VISIBLE while this item plays.
   */
  public int visibility = View.GONE;
  /**
   * Drawable shown on the play button. It is the tick once the file is in the tones folder and the
   * pause icon while the tone plays.
   */
  public int iconRes = R.drawable.download_new_img;
  /**
   * Set by the adapter each time the item is bound to a row.
   */
  public int position = 0;
  /**
   * Percentage from 0 to 100, written by DownloadHandler's progress messages.
   */
  public int progress = 0;
  /** Tries of download() in a row that failed before a request could start. */
  private int failedTries = 0;

  public RingtoneItem(String key, String title, String fileName, String duration) {
    this.title = title;
    this.fileName = fileName;
    this.key = key;
    this.duration = duration;
  }

  /**
   * Copies in 1 KB chunks. IO errors are logged, not thrown: the partial output file is deleted and
   * false returned.
   */
  public static boolean copyAssetToFile(File outFile, String assetFileName) {
    try {
      AssetManager assetManager = MyApplication.getInstance().getAssets();
      try (InputStream inputStream = assetManager.open(assetFileName); FileOutputStream fos = new FileOutputStream(outFile)) {

        byte[] byte_ = new byte[1024];
        int length;
        while ((length = inputStream.read(byte_)) > 0) {
          fos.write(byte_, 0, length);
        }
      }
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      Log.e("MP3Manager", "Error copying file from assets to cache", e);
      // Deleting the partial file keeps isDownloaded and getFile from treating a broken copy as a
      // finished tone.
      outFile.delete();
      return false;
    }
  }

  public final void download() {
    String remote = this.fileName;
    RingtoneCatalogue callback = RingtoneCatalogue.getInstance();
    try {
      MyApplication app = MyApplication.getInstance();
      // The remote URL is the assets_uri string resource with the file name appended.
      String assetsURI = app.getString(R.string.assets_uri) + remote;
      File tonesFile = new File(app.tonesDir + "/" + remote);
      File cacheFile = new File(app.tempDir + "/" + remote);

      // If we have the tone file as a asset - let's use it
      AssetManager assets = MyApplication.getInstance().getAssets();
      boolean isAsset = false;
      try {
        // The asset is opened only to test that it exists. An IOException means there is no asset
        // by that name.
        assets.open(remote).close();
        isAsset = true;
      } catch (IOException ignored) {
      }
      if (isAsset) {
        if (!copyAssetToFile(tonesFile, remote)) {
          // A failed copy becomes an IOException so that the retry logic in the catch block below
          // handles it.
          throw new IOException("Could not copy " + remote);
        }
        callback.downloadFinished(this);
        this.iconRes = R.drawable.tick_new_img;
        Intent intent = new Intent("DOWNLOAD_COMPLETE_NOTIFICATION");
        intent.putExtra("DOWNLOADED_ITEM_ID_KEY", this.key);
        Broadcaster.getInstance(app).sendBroadcast(intent);
      } else {
        // A tone already in the tones folder starts no request, but the try counter is still
        // reset.
        if (!tonesFile.exists()) {
          // The response goes to the cache path in tempDir, and DownloadHandler.onSuccess moves it
          // into the tones folder.
          this.downloader.get(assetsURI, new DownloadHandler(this, cacheFile, callback, app));
        }
      }
      // Reached only when nothing threw, so failedTries counts failures in a row.
      this.failedTries = 0;
    } catch (Exception e) {
      Log.w("ToneItem", "Failed while downloading " + remote + e);
      callback.getClass();
      // Trace: the first failure makes the count 1 and retries, the second makes it 2 and retries,
      // and the third makes it 3, which fails the test, so the count resets to 0.
      if (++this.failedTries < 3) {
        this.download(); // retry, three tries in all; the next tap starts again
      } else {
        this.failedTries = 0;
      }
    }
  }

  /**
   * Returns null when the tone is neither in the tones folder nor an asset, or its copy fails. An
   * asset is copied into the tones folder on first use.
   */
  public final File getFile() {
    File file = new File(MyApplication.getInstance().tonesDir + "/" + this.fileName);
    if (!file.exists()) {
      AssetManager assets = MyApplication.getInstance().getAssets();
      // Only checks that the asset exists. try-with-resources closes the stream.
      try (InputStream ignored = assets.open(this.fileName)) {
      } catch (IOException ignored) {
        return null;
      }
      String assetFileName = this.fileName;
      if (!copyAssetToFile(file, assetFileName)) {
        return null;
      }
    }
    return file;
  }

  public final Uri getUri() {
    File file = getFile();
    if (file == null) return null;

    // The copy lives under getExternalFilesDir(null) and is named key.mp3. An existing copy is
    // reused as it is.
    File folder = new File(MyApplication.getInstance().getExternalFilesDir(null), "/myRingtonFolder/Audio/");
    if (!folder.exists()) {
      folder.mkdirs();
    }
    String path = MyApplication.getInstance().getExternalFilesDir(null).getAbsolutePath() + "/myRingtonFolder/Audio/";
    File _file = new File(path + "/", "" + this.key + ".mp3");
    if (!_file.exists()) {
      try (FileInputStream inputStream = new FileInputStream(file); FileOutputStream fos = new FileOutputStream(_file)) {
        byte[] byte_ = new byte[1024];
        int length = 0;
        // On a read or write error the partial copy is deleted and null returned.
        while ((length = inputStream.read(byte_)) != -1) {
          fos.write(byte_, 0, length);
        }
      } catch (Exception e) {
        _file.delete();
        return null;
      }
    }
    // Picks the MediaStore audio collection that matches the copy's path.
    Uri f = MediaStore.Audio.Media.getContentUriForPath(_file.getAbsolutePath());

    // Looks up an existing row whose TITLE equals key. For example, a found id 42 returns the
    // collection URI with "/42" appended.
    try (Cursor cur = MyApplication.getInstance().getContentResolver().query(f, new String[]{MediaStore.Audio.Media._ID}, MediaStore.Audio.Media.TITLE + "=?", new String[]{key + ""}, null)) {
      if (cur != null && cur.moveToFirst()) {
        int id = cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
        return android.net.Uri.withAppendedPath(f, Integer.toString(id));
      }
    }

    ContentResolver resolver = MyApplication.getInstance().getContentResolver();
    ContentValues cv = new ContentValues();

    // The DATA column is filled only below Android Q.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
      cv.put(MediaStore.MediaColumns.DATA, _file.getAbsolutePath());
    }

    cv.put(MediaStore.MediaColumns.TITLE, key + "");

    cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
    cv.put(MediaStore.MediaColumns.SIZE, _file.length());
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      cv.put(MediaStore.Audio.Media.ARTIST, MyApplication.getInstance().getString(R.string.app_name));
    }

    cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
    cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
    cv.put(MediaStore.Audio.Media.IS_ALARM, true);
    cv.put(MediaStore.Audio.Media.IS_MUSIC, true);
    // Rows with the same title are removed first, so the insert leaves a single row for this key.
    resolver.delete(f, MediaStore.MediaColumns.TITLE + "=?", new String[]{key + ""});
    Uri u1 = resolver.insert(f, cv);

    // From Android Q on, the audio bytes are written through the resolver into the new row, since
    // DATA was not set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      try (OutputStream out = MyApplication.getInstance().getContentResolver().openOutputStream(u1);
           InputStream fIn = new BufferedInputStream(new FileInputStream(_file))) {
        // The buffer is sized to the file length, cast to int.
        int size = (int) _file.length();
        byte[] buffer = new byte[size];
        fIn.read(buffer, 0, size);
        out.write(buffer);
        out.flush();
      } catch (Exception e) {
        // The half-written row goes, so a later call does not find and reuse it.
        if (u1 != null) {
          resolver.delete(u1, null, null);
        }
        return null;
      }
    }

    return u1;
  }

  /**
   * Only the tones folder is checked, so an asset that has not been copied yet counts as not
   * downloaded.
   */
  public final Boolean isDownloaded() {
    File file = new File(MyApplication.getInstance().tonesDir + "/" + this.fileName);
    return file.exists();
  }

  public final void updateState() {
    // Clears the playing mark and sets the icon from the file's presence.
    this.visibility = View.GONE;
    iconRes = isDownloaded() ? R.drawable.tick_new_img : R.drawable.download_new_img;
  }
}
