/*
 * Connects a download to a plugin request. It clears the plugin's in-progress entry when the
 * download finishes or fails, and then tells the caller's listener with the PluginInfo or an error
 * code.
 */
package com.renvanex.base.support;

import com.renvanex.base.download.DownloadFile;
import com.renvanex.base.download.DownloadListener;
import com.renvanex.base.util.SecurityUtil;

final class PluginDownloadListener implements DownloadListener {
    final PluginDownloader.OnPluginDownloadListener listener;
    final PluginInfo pluginInfo;

    PluginDownloadListener(PluginDownloader.OnPluginDownloadListener listener, PluginInfo info) {
        this.listener = listener;
        this.pluginInfo = info;
    }

    @Override
    public void onBegin(DownloadFile file) {
    }

    @Override
    public void onComplete(DownloadFile file) {
        // The in-progress map is keyed by the MD5 of the request URL, so the same URL must be
        // hashed here to remove the right entry before the caller is told.
        PluginDownloader.downloadingPlugins.remove(SecurityUtil.md5(file.request.url));
        this.listener.onComplete(this.pluginInfo);
    }

    @Override
    public void onError(int code, DownloadFile file) {
        PluginDownloader.downloadingPlugins.remove(SecurityUtil.md5(file.request.url));
        // The download's error code is passed through unchanged with a fixed message.
        this.listener.onDError(code, "download plugin fail");
    }

    @Override
    public void onUpdate(DownloadFile file) {
    }
}
