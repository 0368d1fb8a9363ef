/*
 * Defines the abstract plugin type that VelriRelPluginManager creates from config and then drives.
 * The manager sets each plugin's name and extras right after construction, calls init and
 * applicationOnCreate, and forwards every Activity lifecycle event to the abstract methods here.
 * setParams does nothing unless a subclass overrides it.
 */
package com.velrirel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.utils.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Base for plugins that VelriRelPluginManager creates by reflection, so each subclass needs a
 * no-argument constructor.
 */
public abstract class VelriRelPluginBase {
    /**
     * Holds the fully qualified class name the plugin was loaded under, which
     * VelriRelPluginManager.setPluginParams matches against.
     */
    private String _pluginName;
    /**
     * Starts as an empty map, so a plugin whose config entry has no extras object still gets a
     * non-null map before any setExtrasParams call.
     */
    private Map<String, String> extrasParams = new HashMap<>();

    /**
     * 初始化
     */
    public abstract void init();

    /**
     * application OnCreate
     */
    public abstract void applicationOnCreate(Context context);

    /**
     * 设置参数
     *
     * @param cpInfo
     */
    public void setParams(Map<String, String> cpInfo) {

    }

    public Map<String, String> getExtrasParams() {
        return extrasParams;
    }

    /**
     * A null object keeps the current map; otherwise the map is replaced, not merged, by the
     * converted JSON.
     */
    public void setExtrasParams(JSONObject extrasObj) {
        if (extrasObj != null) {
            extrasParams = StringUtil.jsonToMap(extrasObj);
        }
    }

    public String getPluginName() {
        return _pluginName;
    }

    public void setPluginName(String pluginName) {
        this._pluginName = pluginName;
    }

    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    public abstract void onRestart();

    public abstract void onNewIntent(Intent newIntent);

    public abstract void onFinish();

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onConfigurationChanged(Configuration newConfig);

}
