/*
 * Callbacks all run on the download thread: onBegin, then onUpdate once per chunk read, then
 * onComplete, with onError taking the place of whatever remains when a step fails. totalSize and
 * downloadedSize are volatile so another thread can read progress while the transfer runs.
 */
package com.renvanex.base.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads request.url to request.path on its own thread. The body goes to a ".tmp" file first,
 * which becomes request.path only when complete, so a failed download leaves no partial file.
 */
public class DownloadFile {
    public final DownloadRequest request;
    /**
     * Stays -1 when the server sends no Content-Length, since getContentLengthLong returns -1
     * then.
     */
    public volatile long totalSize = -1;
    public volatile long downloadedSize;

    public DownloadFile(DownloadRequest request) {
        this.request = request;
    }

    public void start(final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "DownloadFile").start();
    }

    void download(DownloadListener listener) {
        File target = new File(request.path);
        // The temp file sits beside the target, so the rename stays within one directory.
        File temp = new File(request.path + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // Any other status reaches onError with that status, before onBegin and before any
            // file is written.
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onError(code, this);
                return;
            }
            totalSize = conn.getContentLengthLong();
            listener.onBegin(this);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloadedSize += n;
                    listener.onUpdate(this);
                }
            } finally {
                // Closed before the rename so the temp file holds every byte read.
                out.close();
                in.close();
            }
            // renameTo signals failure only by returning false, so it is turned into an
            // IOException and the catch removes the temp file.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move download to " + target);
            }
            listener.onComplete(this);
        } catch (IOException e) {
            temp.delete();
            listener.onError(-1, this);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
