/*
 * Copies one image's bytes into a caller-supplied stream from a local file, an app asset or a URL,
 * and reports progress to the load task as it goes. It returns the time in milliseconds until
 * which the result may be kept. It returns -1 instead if the task is cancelled, loses its target
 * container, or any step throws.
 */
package com.velrirel.utils.bitmap.download;

import com.velrirel.utils.BitmapUtils;
import com.velrirel.utils.util.IOUtils;
import com.velrirel.utils.log.VelriRelLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 默认的下载器实现
 */
public class DefaultDownloader extends Downloader {

    @Override
    public long downloadToStream(String url, OutputStream stream, BitmapUtils.BitmapLoadTask<?> task) {
        if (task == null || task.isCancelled() || task.getTargetContainer() == null) {
            return -1;
        }

        BufferedInputStream bis = null;
        long expiration = -1;
        long currCount = 0;

        try {
            long total;
            if (url.startsWith("/")) {
                FileInputStream fileInputStream = new FileInputStream(url);
                // For local files, available() serves as the size estimate, and the expiry is the
                // default expiry from now.
                total = fileInputStream.available();
                bis = new BufferedInputStream(fileInputStream);
                expiration = System.currentTimeMillis() + this.getDefaultExpiry();
            } else if (url.startsWith("assets/")) {
                // substring(7) drops the "assets/" prefix, so "assets/img/a.png" opens
                // "img/a.png". Assets never expire.
                InputStream inputStream = getContext().getAssets().open(url.substring(7, url.length()));
                total = inputStream.available();
                bis = new BufferedInputStream(inputStream);
                expiration = Long.MAX_VALUE;
            } else {
                URLConnection urlConnection = new URL(url).openConnection();
                urlConnection.setConnectTimeout(this.getDefaultConnectTimeout());
                urlConnection.setReadTimeout(this.getDefaultReadTimeout());
                bis = new BufferedInputStream(urlConnection.getInputStream());
                expiration = urlConnection.getExpiration();
                // getExpiration returns 0 when the response has no expiry header, so 0 or any past
                // time becomes now plus the default expiry.
                expiration = expiration < System.currentTimeMillis() ? System.currentTimeMillis() + this.getDefaultExpiry() : expiration;
                // This is -1 when the server sends no length, and that value is passed on to
                // updateProgress unchanged.
                total = urlConnection.getContentLength();
            }
            if (task == null || task.isCancelled() || task.getTargetContainer() == null) {
                return -1;
            }

            int len;
            byte[] buffer = new byte[4096];
            BufferedOutputStream bos = new BufferedOutputStream(stream);
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                currCount += len;
                if (task == null || task.isCancelled() || task.getTargetContainer() == null) {
                    // The copy stops part way here, so some bytes may already be in the caller's
                    // stream.
                    return -1;
                }
                task.updateProgress(total, currCount);
            }
            // Pushes buffered bytes to the caller's stream. The wrapper is never closed, so the
            // caller's stream stays open for the caller to close.
            bos.flush();
        } catch (Throwable e) {
            VelriRelLog.getInstance().e(e, e.getMessage());
            return -1;
        } finally {
            IOUtils.closeQuietly(bis);
        }

        return expiration;
    }
}
