/*
 * The library's handler also gets start (2) and finish (3) messages; this stub sends none, only
 * progress, success and failure.
 */
package client;

import android.os.Message;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ringtone.player.DownloadHandler;
import http.HttpHeader;

/**
 * Stand-in for the async HTTP client: a GET on its own thread, the body written into the handler's
 * target file, with progress (4), success (0) and failure (1) messages as DownloadHandler reads them.
 */
public final class DownloadClient {

    public void get(String url, DownloadHandler handler) {
        handler.requestUri = URI.create(url);
        new Thread(() -> fetch(handler)).start();
    }

    private static void fetch(DownloadHandler handler) {
        int status = 0;
        HttpHeader[] headers = new HttpHeader[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) handler.requestUri.toURL().openConnection();
            status = connection.getResponseCode();
            List<HttpHeader> list = new ArrayList<>();
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                for (String value : field.getValue()) {
                    list.add(new HttpHeader(field.getKey(), value));
                }
            }
            headers = list.toArray(headers);
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + handler.requestUri);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(handler.getTargetFile())) {
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    done += length;
                    handler.sendResponse(Message.obtain(null, 4, new Object[]{done, total}));
                }
            }
            handler.sendResponse(Message.obtain(null, 0, new Object[]{status, headers, null}));
        } catch (Exception e) {
            handler.sendResponse(Message.obtain(null, 1, new Object[]{status, headers, null, e}));
        }
    }
}
