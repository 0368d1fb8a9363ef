/*
 * Base for fetchers that write a url's content into a stream for a bitmap load task and return
 * when it expires. The base class only stores the context and the default expiry and timeouts, and
 * subclasses read them through the getters.
 */
package com.velrirel.utils.bitmap.download;

import android.content.Context;

import com.velrirel.utils.BitmapUtils;

import java.io.OutputStream;

public abstract class Downloader {

    private Context context;
    // 30 days
    private long defaultExpiry = 1000L * 60 * 60 * 24 * 30;
    /**
     * 1000 * 15 is 15000 ms, or 15 seconds; the read timeout below has the same value.
     */
    private int defaultConnectTimeout = 1000 * 15;
    private int defaultReadTimeout = 1000 * 15;

    /**
     * Writes the content at url to stream and returns its expiration time in milliseconds.
     */
    public abstract long downloadToStream(String url, OutputStream stream, BitmapUtils.BitmapLoadTask<?> task);

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public long getDefaultExpiry() {
        return defaultExpiry;
    }

    public int getDefaultConnectTimeout() {
        return defaultConnectTimeout;
    }

    public int getDefaultReadTimeout() {
        return defaultReadTimeout;
    }
}
