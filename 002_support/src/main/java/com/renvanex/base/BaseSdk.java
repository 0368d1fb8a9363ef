/*
 * Queues records only into CollectInfoManager.pendingQueue. currentSession is the one state kept
 * here, and both onResume and onPause hold the class lock while touching it. A second onResume
 * before onPause replaces the open session, which is then never queued.
 */
package com.renvanex.base;

import android.content.Context;

import com.renvanex.base.support.ActivityInfo;
import com.renvanex.base.support.CollectInfoManager;
import com.renvanex.base.support.DeviceInfo;
import com.renvanex.base.support.SessionInfo;

import java.util.ArrayList;

/**
 * Entry of the collection library: init starts the pipeline and queues the device record, and
 * onResume/onPause open and close a session for the screen shown.
 */
public class BaseSdk {
    /**
     * Null between an onPause and the next onResume.
     */
    private static SessionInfo currentSession;

    public static void init(Context context, String appId, String channelId, String groupId) {
        // Calling init again switches store and ids as CollectInfoManager.start describes, and
        // queues another device record.
        CollectInfoManager.start(context, appId, channelId, groupId);
        DeviceInfo deviceInfo = new DeviceInfo(context);
        deviceInfo.timestamp = System.currentTimeMillis();
        CollectInfoManager.pendingQueue.add(deviceInfo);
        // The detail is a record of its own; the pipeline test expects it under device_detail.
        CollectInfoManager.pendingQueue.add(deviceInfo.getDetail());
    }

    public static void synchronizationSend(boolean sync) {
        CollectInfoManager.synchronizationSend = sync;
    }

    public static synchronized void onResume(Context context) {
        long now = System.currentTimeMillis();
        ActivityInfo activity = new ActivityInfo();
        // The screen name is the context's class, so passing the Application records the
        // application class.
        activity.activityName = context.getClass().getName();
        activity.startTime = now;
        SessionInfo session = new SessionInfo();
        session.sessionName = context.getPackageName();
        session.startTime = now;
        session.activities = new ArrayList<>();
        session.activities.add(activity);
        session.events = new ArrayList<>();
        currentSession = session;
    }

    // Closes the session opened by onResume; without one this does nothing.
    public static synchronized void onPause(Context context) {
        SessionInfo session = currentSession;
        if (session == null) {
            return;
        }
        // Cleared first, so a repeated onPause finds nothing and the session is queued at most
        // once.
        currentSession = null;
        session.endTime = System.currentTimeMillis();
        for (Object activity : session.activities) {
            ((ActivityInfo) activity).endTime = session.endTime;
        }
        if (!session.isEmpty()) {
            CollectInfoManager.pendingQueue.add(session);
        }
    }
}
