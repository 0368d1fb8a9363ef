package com.renvanex.base.support;

import com.renvanex.base.download.DownloadFile;
import com.renvanex.base.download.DownloadRequest;
import com.renvanex.base.util.SecurityUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads plugins, one download per url at a time: downloadingPlugins holds the downloads in
 * progress, keyed by the MD5 of the url, until PluginDownloadListener removes them.
 */
public class PluginDownloader {
    static final Map<String, DownloadFile> downloadingPlugins = new ConcurrentHashMap<>();

    /**
     * Hears how a PluginDownloader download ended.
     */
    public interface OnPluginDownloadListener {
        void onComplete(PluginInfo pluginInfo);

        void onDError(int code, String message);
    }

    // Returns false, and starts nothing, when this url is already downloading.
    public static boolean download(PluginInfo pluginInfo, OnPluginDownloadListener listener) {
        DownloadFile file = new DownloadFile(new DownloadRequest(pluginInfo.url, pluginInfo.file));
        if (downloadingPlugins.putIfAbsent(SecurityUtil.md5(pluginInfo.url), file) != null) {
            return false;
        }
        file.start(new PluginDownloadListener(listener, pluginInfo));
        return true;
    }
}
