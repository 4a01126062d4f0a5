package messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ringtone.player.DownloadHandler;

/** Stand-in for the HTTP client's response handler: hands each message to the download on its looper. */
public final class ResponseHandler extends Handler {
    private final DownloadHandler download;

    public ResponseHandler(DownloadHandler download, Looper looper) {
        super(looper);
        this.download = download;
    }

    @Override
    public void handleMessage(Message msg) {
        download.handleMessage(msg);
    }
}
