/*
 * Drains the shared pending queue on a worker thread, writing each item to the collection database
 * and waking the remote task after every successful insert. Items whose insert fails are put back
 * on the queue.
 */
package com.renvanex.base.support;

import android.util.Log;

final class DbInsertTask implements Runnable {
    @Override
    public void run() {
        while (true) {
            try {
                DataPackable item = CollectInfoManager.pendingQueue.take();
                // A null database ends the thread, and the item just taken is neither stored nor
                // re-queued.
                if (CollectInfoManager.collectDb == null) {
                    return;
                }

                // An insert result of -1 is treated as failure, and any other value as success.
                if (CollectInfoManager.collectDb.insert(item) != -1) {
                    if (CollectInfoManager.debug) {
                        Log.d("CollectInfoManager", "add packable info to db success " + CollectInfoManager.collectDb.getTableName(item));
                    }
                    CollectInfoManager.awakeRemoteTask();
                    continue;
                }
                // Insert failed: put the item back to retry later
                CollectInfoManager.pendingQueue.put(item);
            }

            catch (InterruptedException e) {
                // Interruption is only logged, and the loop goes back to waiting on the queue.
                Log.e("CollectInfoManager", "local runnable thread interrupted:" + e.getMessage());
            }
        }
    }
}
