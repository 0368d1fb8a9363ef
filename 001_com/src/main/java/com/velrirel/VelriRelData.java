/*
 * Keeps the signed-in account, its login token and the current game role and server as one shared,
 * lazily created object. parseJsonData fills only the account fields, from a login JSON string.
 * The role and server fields change only through their setters. Every getter returns the value
 * last stored, which is null, or 0 for the account ID, until something sets it.
 */
package com.velrirel;

import android.text.TextUtils;

import com.velrirel.utils.log.VelriRelLog;

import org.json.JSONObject;

public class VelriRelData {

    /**
     * Created on the first getInstance call and returned unchanged by every later call.
     */
    private static VelriRelData _instance = null;

    private int _topUserID; //登录帐号ID
    private String _topUserName; //登录帐号名称
    private String _sdkUserID; //第三方帐号ID
    private String _sdkUserName; //第三方帐号名称
    private String _topPlatformID; //渠道ID
    private String _topToken; //用户验证令牌
    /**
     * Holds the whole JSON string given to parseJsonData, not just the fields picked out of it.
     */
    private String _topLoginData;//登录数据

    private String _gameUserID; //角色ID
    private  String _gameUserName; //角色名称
    private String _gameUserLevel; //角色等级
    private String _gameUserCreateTime; //角色创建时间

    private String _serverId; //游戏服务器ID
    private String _serverName; //游戏服务器名称

    /**
     * Private, so getInstance is the only way to reach the object.
     */
    private VelriRelData(){}

    public static VelriRelData getInstance() {
        if (_instance == null) {
            _instance = new VelriRelData();
        }
        return _instance;
    }

    /**
     * A null or empty string returns at once and leaves every field as it was. Keys are read in
     * the order below. A missing or mistyped key throws a JSONException, which is caught and
     * logged. Fields assigned before that key keep their new values, and the rest keep their old
     * ones, so a failed parse can leave a mix of old and new account data.
     */
    public void parseJsonData(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(json);
            _topUserID = data.getInt("topUserID");
            _topUserName = data.getString("topUserName");
            _sdkUserID = data.getString("sdkUserID");
            _sdkUserName = data.getString("sdkUserName");
            // The platform ID is read as a number and stored as its decimal text. For example,
            // "platformID":12 is stored as "12". A value that cannot be read as a number throws
            // here, so the token and raw data stay unchanged.
            _topPlatformID = String.valueOf(data.getInt("platformID"));
            _topToken = data.getString("token");
            // Assigned last, so the raw login data changes only when every key above parsed
            // without error.
            _topLoginData = json;
        } catch (Throwable ex) {
            // Catches Throwable, so no parse failure reaches the caller; it is only logged.
            VelriRelLog.getInstance().e(ex);
        }

    }

    public int getTopUserID() {
        return _topUserID;
    }

    public void setTopUserID(int topUserID) {
        this._topUserID = topUserID;
    }

    public String getTopUserName() {
        return _topUserName;
    }

    public void setTopUserName(String topUserName) {
        this._topUserName = topUserName;
    }

    public String getTopToken() {
        return _topToken;
    }

    public void setTopToken(String topToken) {
        this._topToken = topToken;
    }

    public String getTopLoginData() {
        return _topLoginData;
    }

    public void setTopLoginData(String topLoginData) {
        this._topLoginData = topLoginData;
    }

    public String getSdkUserID() {
        return _sdkUserID;
    }

    public void setSdkUserID(String sdkUserID) {
        this._sdkUserID = sdkUserID;
    }

    public String getSdkUserName() {
        return _sdkUserName;
    }

    public void setSdkUserName(String sdkUserName) {
        this._sdkUserName = sdkUserName;
    }

    public String getTopPlatformID() {
        return _topPlatformID;
    }

    public void setTopPlatformID(String topPlatformID) {
        this._topPlatformID = topPlatformID;
    }

    public String getGameUserID() {
        return _gameUserID;
    }

    public void setGameUserID(String gameUserID) {
        this._gameUserID = gameUserID;
    }

    public String getGameUserName() {
        return _gameUserName;
    }

    public void setGameUserName(String gameUserName) {
        this._gameUserName = gameUserName;
    }

    public String getGameUserLevel() {
        return _gameUserLevel;
    }

    public void setGameUserLevel(String gameUserLevel) {
        this._gameUserLevel = gameUserLevel;
    }

    public String getGameUserCreateTime() {
        return _gameUserCreateTime;
    }

    public void setGameUserCreateTime(String _gameUserCreateTime) {
        this._gameUserCreateTime = _gameUserCreateTime;
    }

    public String getServerId() {
        return _serverId;
    }

    public void setServerId(String serverId) {
        this._serverId = serverId;
    }

    public String getServerName() {
        return _serverName;
    }

    public void setServerName(String serverName) {
        this._serverName = serverName;
    }
}
