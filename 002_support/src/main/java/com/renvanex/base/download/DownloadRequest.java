/*
 * The url a download fetches and the local path it is saved to.
 */
package com.renvanex.base.download;

public class DownloadRequest {
    public final String url;
    public final String path;

    public DownloadRequest(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
