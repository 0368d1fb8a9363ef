/*
 * Loads the plugins configured for pluginType and fans each host call out to them.
 * initPluginConfig reads a JSON array from VelriRelConfig, builds each listed class by reflection
 * and keeps it in pluginList with its extras. Only init and applicationOnCreate trigger that
 * loading, so one of them must run before the lifecycle forwarders, which only walk the existing
 * list. Plugins are called in config order, and a Throwable from one plugin is logged without
 * stopping the rest. pluginType is read but never assigned in this class, so it must be set from
 * outside before loading.
 */
package com.velrirel.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.velrirel.VelriRelConfig;
import com.velrirel.utils.log.VelriRelLog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VelriRelPluginManager {
    /**
     * Key handed to VelriRelConfig.getPlugins and echoed in the log messages.
     */
    protected String pluginType;
    /**
     * Becomes true only once a config array was read; if getPlugins throws or returns null it
     * stays false, so the next init or applicationOnCreate tries again.
     */
    protected boolean isPluginConfigInited = false;
    /**
     * Null until initPluginConfig first runs; every forwarder treats null and empty alike and only
     * logs.
     */
    protected ArrayList<VelriRelPluginBase> pluginList;

    /**
     * 初始化
     */
    public void init() {
        // Loads the list on the first call and reuses it afterwards, so init and
        // applicationOnCreate can run in either order; each call still invokes the matching method
        // on every plugin again.
        initPluginConfig();

        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.init();
                } catch (Throwable e) {
                    VelriRelLog.getInstance().e(e, "init+++++调用失败+++++");
                }
            }
        }
    }

    public void applicationOnCreate(Context context) {
        initPluginConfig();

        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.applicationOnCreate(context);
                } catch (Throwable e) {
                    VelriRelLog.getInstance().e(e, "applicationOnCreate+++++调用失败+++++");
                }
            }
        }
    }

    private void initPluginConfig() {
        if (!isPluginConfigInited) {
            // Allocated before the config read so that a failed read leaves an empty list rather
            // than null.
            pluginList = new ArrayList<>();
            JSONArray plugins = null;
            try {
                // A failure here is logged and leaves plugins null, which takes the early return
                // below.
                plugins = VelriRelConfig.getInstance().getPlugins(pluginType);
            } catch (Exception e) {
                VelriRelLog.getInstance().e(e);
            }

            // Returns without setting the flag, so loading is retried on the next init or
            // applicationOnCreate.
            if (plugins == null) {
                VelriRelLog.getInstance().d("top sdk has no plugin for " + pluginType);
                return;
            }

            // A bad entry is logged and skipped while later entries still load: a missing
            // classname, or an extras value that is not an object, makes a getter throw. With
            // three entries where the second lacks classname, the list ends up holding the first
            // and third plugins at positions 0 and 1.
            for (int i = 0, len = plugins.length(); i < len; i++) {
                try {
                    JSONObject pluginInfo = plugins.getJSONObject(i);
                    JSONObject extrasObj = null;
                    if (pluginInfo.has("extras")) {
                        extrasObj = pluginInfo.getJSONObject("extras");
                    }
                    addPlugin(pluginInfo.getString("classname"), extrasObj);
                } catch (Exception e) {
                    VelriRelLog.getInstance().e(e);
                }
            }

            // Set even when every entry failed, so an empty list is kept and not reloaded.
            isPluginConfigInited = true;
        }
    }

    /**
     * The class must be on the classpath, extend VelriRelPluginBase and have an accessible
     * no-argument constructor. Otherwise the reflection, cast or class-loading error (a failing
     * static initializer, a missing dependency) is logged and the plugin is left out.
     */
    private void addPlugin(String pluginName, JSONObject extrasObj) {
        try {
            Class<?> clz = Class.forName(pluginName);
            VelriRelPluginBase plugin = (VelriRelPluginBase) clz.getDeclaredConstructor().newInstance();
            // The class name doubles as the plugin name, so two entries for the same class produce
            // two plugins with the same name.
            plugin.setPluginName(pluginName);
            plugin.setExtrasParams(extrasObj);
            // Added only after its name and extras are set, so a plugin that fails during
            // construction never enters the list.
            pluginList.add(plugin);
        } catch (ClassNotFoundException e) {
            VelriRelLog.getInstance().e(e);
        } catch (Throwable e) {
            VelriRelLog.getInstance().e(e);
        }
    }

    /**
     * Hands the map to the first plugin whose class name equals pluginName and returns whether one
     * matched; later duplicates of that class get nothing. It does not load the config, so it
     * returns false before init or applicationOnCreate. A null pluginName throws inside the try,
     * which is logged for each entry in turn, and the result is false.
     */
    public boolean setPluginParams(String pluginName, Map<String, String> map) {
        boolean isFound = false;
        if (pluginList == null || pluginList.isEmpty()) {
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    if (pluginName.equals(plugin.getPluginName())) {
                        plugin.setParams(map);
                        isFound = true;
                        break;
                    }
                } catch (Throwable e) {
                    VelriRelLog.getInstance().e(e, "setPluginParams+++++调用失败+++++");
                }
            }
        }
        return isFound;
    }

    // ======================以下添加的是Activity声明周期中的各个步骤

    public void onCreate() {
        // Unlike init, the forwarders never call initPluginConfig, so before loading this call
        // only logs.
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onCreate();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onCreate+++++调用失败+++++");
                }
            }
        }
    }

    public void onStart() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onStart();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onStart+++++调用失败+++++");
                }
            }
        }
    }

    public void onPause() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onPause();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onPause+++++调用失败+++++");
                }
            }
        }
    }

    public void onResume() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onResume();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onResume+++++调用失败+++++");
                }
            }
        }
    }

    public void onStop() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onStop();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onStop+++++调用失败+++++");
                }
            }
        }
    }

    /**
     * Plugins stay in pluginList afterwards, so a later onCreate reaches the same instances.
     */
    public void onDestroy() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onDestroy();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onDestroy+++++调用失败+++++");
                }
            }
        }
    }

    public void onRestart() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onRestart();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onRestart+++++调用失败+++++");
                }
            }
        }
    }

    public void onFinish() {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onFinish();
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onFinish+++++调用失败+++++");
                }
            }
        }
    }

    /**
     * Every plugin receives the same Intent object, so changes one plugin makes to it are visible
     * to the plugins after it.
     */
    public void onNewIntent(Intent newIntent) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onNewIntent(newIntent);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onNewIntent+++++调用失败+++++");
                }
            }
        }
    }

    /**
     * Every plugin sees every result; each must check requestCode itself to pick out its own
     * requests.
     */
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onActivityResult(requestCode, resultCode, data);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onActivityResult+++++调用失败+++++");
                }
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onConfigurationChanged(newConfig);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onConfigurationChanged+++++调用失败+++++");
                }
            }
        }
    }

    /**
     * All plugins write into the same Bundle, so when two use the same key the later one in config
     * order wins.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (pluginList == null || pluginList.isEmpty()) {
            VelriRelLog.getInstance().d("Could not find a plugin,type=" + pluginType);
        } else {
            for (int i = 0; i < pluginList.size(); i++) {
                try {
                    VelriRelPluginBase plugin = pluginList.get(i);
                    plugin.onSaveInstanceState(outState);
                } catch (Throwable t) {
                    VelriRelLog.getInstance().e(t, "onSaveInstanceState+++++调用失败+++++");
                }
            }
        }
    }

}
