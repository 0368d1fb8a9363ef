package com.renvanex.base.support;

/**
 * A plugin to fetch: where it is served and the local file it is saved as.
 */
public class PluginInfo {
    public String url;
    public String file;
}
