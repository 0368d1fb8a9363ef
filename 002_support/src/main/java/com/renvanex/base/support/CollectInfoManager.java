package com.renvanex.base.support;

import android.content.Context;

import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Static state of the collection pipeline: records wait in pendingQueue until DbInsertTask stores
 * them in collectDb, and remoteTask sends what is stored to serverUrl.
 */
public final class CollectInfoManager {
    /** Address of the stats server; a run or test points it at its own server. */
    public static volatile String serverUrl = System.getProperty("renvanex.stats.url", "http://stats.renvanex.example.com/collect");
    /** When true, every stored record wakes the remote task at once. */
    public static volatile boolean synchronizationSend;
    public static volatile boolean debug;
    public static final BlockingQueue<DataPackable> pendingQueue = new LinkedBlockingQueue<>();
    static final long SEND_PERIOD = 60 * 1000;
    static volatile CollectDb collectDb;
    static volatile RemoteTask remoteTask;
    private static Thread insertThread;
    private static Timer timer;

    private CollectInfoManager() {
    }

    /**
     * Opens the store of this context, starts the insert thread and schedules the remote task.
     * Called again, it switches to the new context's store and ids; the thread and timer stay.
     */
    public static synchronized void start(Context context, String appId, String channelId, String groupId) {
        CollectDb old = collectDb;
        collectDb = new CollectDb(context);
        if (old != null) {
            old.close();
        }
        remoteTask = new RemoteTask(appId, channelId, groupId);
        if (timer == null) {
            timer = new Timer("CollectInfoManager-remote", true);
            timer.schedule(new RemoteTaskTimerTask(), SEND_PERIOD, SEND_PERIOD);
        }
        if (insertThread == null || !insertThread.isAlive()) {
            insertThread = new Thread(new DbInsertTask(), "CollectInfoManager-insert");
            insertThread.setDaemon(true);
            insertThread.start();
        }
    }

    static synchronized void awakeRemoteTask() {
        if (synchronizationSend && timer != null) {
            timer.schedule(new RemoteTaskTimerTask(), 0);
        }
    }
}
