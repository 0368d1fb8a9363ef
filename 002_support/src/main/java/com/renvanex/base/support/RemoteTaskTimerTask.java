/*
 * Timer callback that runs the shared remote task while holding that task's own lock.
 */
package com.renvanex.base.support;

import java.util.TimerTask;

final class RemoteTaskTimerTask extends TimerTask {
    @Override
    public void run() {
        synchronized (CollectInfoManager.remoteTask) {
            CollectInfoManager.remoteTask.run();
        }
    }
}
