/*
 * The ids are fixed when CollectInfoManager.start builds the task, while the store is read at each
 * run. Stored bytes enter the body unchanged through packRaw, so a record is sent exactly as
 * CollectDb.insert packed it. The whole body is built in memory before the connection opens.
 */
package com.renvanex.base.support;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Sends every stored record to CollectInfoManager.serverUrl in one POST, a MessagePack array
 * [appId, channelId, groupId, [[table, record], ...]], and deletes the records once the server
 * answers 200. Any failure leaves them stored for the next run.
 */
final class RemoteTask implements Runnable {
    final String appId;
    final String channelId;
    final String groupId;

    RemoteTask(String appId, String channelId, String groupId) {
        this.appId = appId;
        this.channelId = channelId;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        CollectDb db = CollectInfoManager.collectDb;
        // Null until CollectInfoManager.start has run.
        if (db == null) {
            return;
        }
        try {
            List<CollectDb.Record> records = db.queryAll();
            // Nothing stored means no request is made.
            if (records.isEmpty()) {
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataPacker packer = new DataPacker(body);
            packer.packArray(4);
            packer.pack(appId);
            packer.pack(channelId);
            packer.pack(groupId);
            // The count matches records.size(), each entry a [table, data] pair.
            packer.packArray(records.size());
            for (CollectDb.Record record : records) {
                packer.packArray(2);
                packer.pack(record.table);
                packer.packRaw(record.data);
            }

            // The url is read at each run, so a changed serverUrl takes effect on the next send.
            HttpURLConnection conn = (HttpURLConnection) new URL(CollectInfoManager.serverUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-msgpack");
            try {
                OutputStream out = conn.getOutputStream();
                out.write(body.toByteArray());
                out.close();
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // Only the records read above are deleted, so any stored during the request
                    // stay. Any other status keeps them all, and the next run sends them again.
                    db.delete(records);
                }
                // Logged whatever the status, when debug is set.
                if (CollectInfoManager.debug) {
                    Log.d("CollectInfoManager", "sent " + records.size() + " records, response " + code);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            // A timer task that throws would cancel the timer, so every failure ends here.
            Log.e("CollectInfoManager", "send collected info fail:" + e);
        }
    }
}
