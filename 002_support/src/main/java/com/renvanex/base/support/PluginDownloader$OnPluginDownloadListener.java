package com.renvanex.base.support;

/**
 * Hears how a PluginDownloader download ended.
 */
public interface PluginDownloader$OnPluginDownloadListener {
    void onComplete(PluginInfo pluginInfo);

    void onDError(int code, String message);
}
