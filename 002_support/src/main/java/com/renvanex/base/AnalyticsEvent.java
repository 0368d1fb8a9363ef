package com.renvanex.base;

import android.content.Context;

import com.renvanex.base.support.CollectInfoManager;
import com.renvanex.base.support.EventInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Game events, each queued as an EventInfo with a copy of the user values it was given.
 */
public class AnalyticsEvent {

    public static class UserInfo {
        private static final UserInfo shared = new UserInfo();

        public String userId;
        public String userName;
        public int userLev;
        public String userType;
        public String areaName;

        // The user info that events without their own user carry.
        public static UserInfo sharedUserInfo() {
            return shared;
        }
    }

    public static class LoginInfo {
        public UserInfo user = new UserInfo();
    }

    public static class RegisterInfo {
        public UserInfo user = new UserInfo();
    }

    public static class CustomInfo {
        public Map<String, String> custom = new HashMap<>();
    }

    public static void onLogin(Context context, LoginInfo info) {
        queue("login", "", info.user, null);
    }

    public static void logout(Context context, LoginInfo info) {
        queue("logout", "", info.user, null);
    }

    public static void onRegister(Context context, RegisterInfo info) {
        queue("register", "", info.user, null);
    }

    // A null user sends the shared user info.
    public static void setCustomEvent(Context context, String name, String label, CustomInfo customInfo, UserInfo user) {
        queue(name, label, user != null ? user : UserInfo.sharedUserInfo(), customInfo.custom);
    }

    // Changes the shared user info that later events carry; no record of its own.
    public static void updateUserInfo(UserInfo user) {
        UserInfo shared = UserInfo.sharedUserInfo();
        shared.userId = user.userId;
        shared.userName = user.userName;
        shared.userLev = user.userLev;
        shared.userType = user.userType;
        shared.areaName = user.areaName;
    }

    private static void queue(String name, String label, UserInfo user, Map<String, String> custom) {
        EventInfo event = new EventInfo();
        event.eventName = name;
        event.label = label;
        event.time = System.currentTimeMillis();
        event.userId = user.userId;
        event.userName = user.userName;
        event.userLev = user.userLev;
        event.userType = user.userType;
        event.areaName = user.areaName;
        if (custom != null) {
            event.custom.putAll(custom);
        }
        CollectInfoManager.pendingQueue.add(event);
    }
}
