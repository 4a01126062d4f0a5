/*
 * Receives the HTTP response messages for one ringtone download and turns them into changes on its
 * RingtoneItem. The constructor chooses between handling messages inline and queuing them through
 * a ResponseHandler on the caller's Looper, and makes sure the parent folders of the target path
 * exist. sendResponse routes each Message to handleMessage, which unpacks the Object[] in msg.obj
 * by msg.what. Success moves the downloaded file from its cache path into app.tonesDir and
 * broadcasts completion, failure calls download() on the item again, and progress stores a
 * percentage in the item. getTargetFile resolves the file path lazily from baseDir and requestUri.
 */
package app.ringtone.player;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.syrafen.ringtone.bellsoundringtone.MyApplication;
import com.syrafen.ringtone.bellsoundringtone.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;

import http.HttpHeader;
import logging.HttpLog;
import messaging.Broadcaster;
import messaging.ResponseHandler;
import util.Checks;

public final class DownloadHandler {
  public final RingtoneItem ringtoneItem;
  public final RingtoneCatalogue callback;
  public final MyApplication app;
  /**
   * True when the constructing thread has no Looper. The handler then stays null and sendResponse
   * runs handleMessage on the calling thread.
   */
  public final boolean syncMode;
  public final boolean renameOnConflict;
  /**
   * Holds the constructor's targetFile argument. The targetFile field starts null and is filled in
   * by getTargetFile.
   */
  public final File baseDir;
  public File targetFile;
  /**
   * Must be set before getTargetFile is called when baseDir is a directory, because its last path
   * segment becomes the file name.
   */
  public URI requestUri;
  public Looper looper;
  public ResponseHandler handler;
  public final boolean cancelled;

  public DownloadHandler(RingtoneItem ringtoneItem, File targetFile, RingtoneCatalogue callback, MyApplication app) {
    this.ringtoneItem = ringtoneItem;
    this.callback = callback;
    this.app = app;
    this.requestUri = null;
    this.looper = null;
    new WeakReference<>(null);
    this.cancelled = false;

    // Set up a ResponseHandler
    this.looper = Looper.myLooper();
    this.syncMode = (this.looper == null);
    if (this.syncMode) {
      HttpLog.log(5, "AsyncHttpRH", "Current thread has not called Looper.prepare(). Forcing synchronous mode.",
          null);
    }
    // A ResponseHandler bound to the current Looper is made only in async mode.
    if (!this.syncMode && this.handler == null) {
      this.handler = new ResponseHandler(this, this.looper);
    } else if (this.syncMode && this.handler != null) {
      this.handler = null;
    }

    // Init parent and create whole tree to given File location
    if (!targetFile.isDirectory() && !targetFile.getParentFile().isDirectory()) {
      Checks.check("Cannot create parent directories for requested File location", targetFile.getParentFile().mkdirs());
    }

    // used just to warn the programmer
    if (targetFile.isDirectory() && !targetFile.mkdirs()) {
      HttpLog.log(2, "FileAsyncHttpRH",
          "Cannot create directories for requested Directory location, might not be a problem", null);
    }
    this.baseDir = targetFile;
    this.renameOnConflict = false;
  }

  public final File getBaseDir() {
    File target = baseDir;
    Checks.check("Target file is null, fatal!", target != null);
    return target;
  }

  /**
   * Resolves once and caches the result in targetFile. Example: if baseDir is the cache file
   * tempDir/bell.mp3 (not a directory), the target is that file itself. If baseDir is a directory
   * and requestUri ends in "/tones/bell.mp3", the text after the last '/' gives baseDir/bell.mp3.
   */
  public final File getTargetFile() {
    if (this.targetFile == null) {
      if (getBaseDir().isDirectory()) {
        Checks.check("Target file is not a directory, cannot proceed", getBaseDir().isDirectory());
        Checks.check("RequestURI is null, cannot proceed", this.requestUri != null);
        String filePath = this.requestUri.toString();
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
        File descendant = new File(getBaseDir(), fileName);
        if (descendant.exists() && this.renameOnConflict) {
          String filePattern;
          if (!fileName.contains(".")) {
            filePattern = fileName.concat(" (%d)");
          } else {
            filePattern = fileName.substring(0, fileName.lastIndexOf('.')) + " (%d)" + fileName.substring(fileName.lastIndexOf('.'), fileName.length());
          }
          for (int i = 0; ; i++) {
            descendant = new File(getBaseDir(), String.format(filePattern, i));
            if (!descendant.exists()) {
              break;
            }
          }
        }
        this.targetFile = descendant;
      } else {
        this.targetFile = getBaseDir();
      }
    }
    return this.targetFile;
  }

  /**
   * msg.what selects the case: 0 success, 1 failure, 4 progress, 5 retry, 6 cancel. Any other
   * value is ignored.
   */
  public final void handleMessage(Message msg) {
    try {
      switch (msg.what) {
        case 0: // success
          Object[] response = (Object[]) msg.obj;
          // A success message needs at least three entries: status code, headers and body. The
          // body is not written here. onSuccess works from the file at getTargetFile().
          if (response != null && response.length >= 3) {
            int statusCode = (Integer) response[0];
            HttpHeader[] headers = (HttpHeader[]) response[1];
            byte[] responseBody = (byte[]) response[2];
            onSuccess();
          } else {
            HttpLog.log(6, "AsyncHttpRH",
                "SUCCESS_MESSAGE didn't got enough params", null);
          }
          break;
        case 1: // failure
          response = (Object[]) msg.obj;
          // A failure message needs a fourth entry, the Throwable.
          if (response != null && response.length >= 4) {
            int statusCode = (Integer) response[0];
            HttpHeader[] headers = (HttpHeader[]) response[1];
            byte[] responseBody = (byte[]) response[2];
            Throwable error = (Throwable) response[3];
            onFailure();
          } else {
            HttpLog.log(6, "AsyncHttpRH",
                "FAILURE_MESSAGE didn't got enough params", null);
          }
          break;
        case 4: // progress
          response = (Object[]) msg.obj;
          if (response != null && response.length >= 2) {
            try {
              // Long math is done before the int cast. Example: 512 of 2048 bytes gives
              // 512*100/2048 = 25. A total of 0 throws ArithmeticException, which the inner catch
              // logs.
              int progress = (int) ((Long) response[0] * 100L / (Long) response[1]);
              ringtoneItem.progress = progress;
            } catch (Throwable t) {
              HttpLog.log(6, "AsyncHttpRH", "custom onProgress contains an error",
                  t);
            }
          } else {
            HttpLog.log(6, "AsyncHttpRH",
                "PROGRESS_MESSAGE didn't got enough params", null);
          }
          break;
        case 5: // retry
          response = (Object[]) msg.obj;
          // A retry message must hold exactly one entry, the retry number.
          if (response != null && response.length == 1) {
            int retryNo = (Integer) response[0];
            HttpLog.log(2, "AsyncHttpRH",
                String.format("Request retry no. %d", retryNo), null);
          } else {
            HttpLog.log(6, "AsyncHttpRH",
                "RETRY_MESSAGE didn't get enough params", null);
          }
          break;
        case 6: // cancel
          HttpLog.log(2, "AsyncHttpRH", "Request got cancelled", null);
          break;
        default:
          break;
      }
    } catch (Throwable userException) {
      HttpLog.log(6, "AsyncHttpRH", "User-space exception detected!", userException);
      throw new RuntimeException(userException);
    }
  }

  /**
   * In sync mode the message is handled at once on this thread. Otherwise it is queued for the
   * Looper thread, and it is dropped if the current thread is interrupted.
   */
  public final void sendResponse(Message msg) {
    if (syncMode || handler == null) {
      handleMessage(msg);
      return;
    }

    if (!Thread.currentThread().isInterrupted()) {
      Checks.check("handler should not be null!", handler != null);
      handler.sendMessage(msg);
    }
  }

  public final void onFailure() {
    String message = "Failed to download file: " + getTargetFile().getName();
    Log.w("ToneItem", message);
    callback.getClass();
    // Starts a new download() of the same item, which builds a new DownloadHandler.
    ringtoneItem.download(); // retry
  }

  public final void onSuccess() {
    File cacheFile = getTargetFile();
    RingtoneCatalogue callback = this.callback;
    RingtoneItem ringtoneItem = this.ringtoneItem;
    ringtoneItem.getClass();
    String fileName = cacheFile.getName();
    MyApplication app = this.app;
    // The cache file is moved into the tones folder, and completion broadcast, only when no file
    // of that name is there yet and the move succeeds. callback.downloadFinished() runs in every case.
    File tonesFile = new File (app.tonesDir + "/" + fileName);
    try {
      if (!tonesFile.exists() && cacheFile.renameTo(tonesFile)) {
        // The tick icon is what the list shows for a downloaded tone.
        ringtoneItem.iconRes = R.drawable.tick_new_img;
        Intent intent = new Intent("DOWNLOAD_COMPLETE_NOTIFICATION");
        intent.putExtra("DOWNLOADED_ITEM_ID_KEY", ringtoneItem.key);
        // The item's key in the extra lets receivers find which item finished.
        Broadcaster.getInstance(app).sendBroadcast(intent);
      }
      callback.downloadFinished(ringtoneItem);
    } catch (Exception e) {
      Log.e("ToneItem", "Failed while renaming " + fileName + e);
      callback.getClass();
      ringtoneItem.download(); // retry
    }
  }
}
