package com.velrirel;

import android.content.Context;

import com.velrirel.utils.log.VelriRelLog;
import com.velrirel.utils.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the SDK config read from the asset velrirel_config.json: the app key, the platform, channel
 * and ad ids, and for each plugin type an array of {"classname": …, "extras": {…}}.
 */
public class VelriRelConfig {
    private static final String CONFIG_FILE = "velrirel_config.json";
    private static VelriRelConfig instance;
    private JSONObject config = new JSONObject();

    private VelriRelConfig() {}

    public static VelriRelConfig getInstance() {
        if (instance == null) {
            instance = new VelriRelConfig();
        }
        return instance;
    }

    /**
     * A missing or broken file is logged and leaves the config that was loaded before.
     */
    public void loadConfig(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            config = new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            VelriRelLog.getInstance().e(e, "load " + CONFIG_FILE + " failed");
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Null when the config names no plugin of this type.
     */
    public JSONArray getPlugins(String type) {
        JSONObject plugins = config.optJSONObject("plugins");
        return plugins == null ? null : plugins.optJSONArray(type);
    }

    public String getAppKey() {
        return config.optString("app_key");
    }

    public String getPlatformID() {
        return config.optString("platform_id");
    }

    public String getChannelID() {
        return config.optString("channel_id");
    }

    public String getAdCode() {
        return config.optString("ad_code");
    }
}
