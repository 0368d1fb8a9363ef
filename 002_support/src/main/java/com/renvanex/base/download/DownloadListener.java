package com.renvanex.base.download;

/**
 * Progress of a DownloadFile, called on its download thread. onError gets the HTTP status, or -1
 * when the transfer itself failed.
 */
public interface DownloadListener {
    void onBegin(DownloadFile file);

    void onComplete(DownloadFile file);

    void onError(int code, DownloadFile file);

    void onUpdate(DownloadFile file);
}
