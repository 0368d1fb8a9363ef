/*
 * Records go in one at a time through insert and come out together through queryAll, table by
 * table in TABLES order and by id within each. delete then removes just the rows that were read,
 * so rows added between a read and its delete are left for the next send.
 */
package com.renvanex.base.support;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The store behind CollectInfoManager.collectDb: one table per record kind, each row one record's
 * packed bytes.
 */
final class CollectDb extends SQLiteOpenHelper {
    /**
     * This order sets both which tables onCreate makes and the order queryAll reads them.
     */
    static final String[] TABLES = {"device_info", "device_detail", "session_info", "event_info"};

    /** A stored record as read back for sending. */
    static final class Record {
        final String table;
        final long id;
        final byte[] data;

        Record(String table, long id, byte[] data) {
            this.table = table;
            this.id = id;
            this.data = data;
        }
    }

    CollectDb(Context context) {
        super(context, "renvanex_collect.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // AUTOINCREMENT keeps ids rising across deletes, so a deleted row's id is never handed
            // out again.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    String getTableName(DataPackable item) {
        if (item instanceof DeviceInfo) return "device_info";
        if (item instanceof DeviceInfoPackable) return "device_detail";
        if (item instanceof SessionInfo) return "session_info";
        if (item instanceof EventInfo) return "event_info";
        // A record of any other kind throws here, which insert does not catch, unlike a packing
        // failure.
        throw new IllegalArgumentException("no table for " + item.getClass().getName());
    }

    // Returns the new row id, or -1 when the record could not be packed or stored.
    long insert(DataPackable item) {
        // getPackSize only presizes the buffer; what is stored is whatever messagePack wrote.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(item.getPackSize());
        try {
            item.messagePack(new DataPacker(bytes));
        } catch (IOException e) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("data", bytes.toByteArray());
        long id = getWritableDatabase().insert(getTableName(item), null, values);
        // Only events learn their row id; the other kinds are stored without being told theirs.
        if (id != -1 && item instanceof EventInfo) {
            ((EventInfo) item).eventId = id;
        }
        return id;
    }

    List<Record> queryAll() {
        List<Record> records = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        for (String table : TABLES) {
            Cursor cursor = db.query(table, new String[]{"_id", "data"}, null, null, null, null, "_id");
            try {
                while (cursor.moveToNext()) {
                    records.add(new Record(table, cursor.getLong(0), cursor.getBlob(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return records;
    }

    void delete(List<Record> records) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction: if any delete throws, setTransactionSuccessful is skipped and none of
        // the rows go.
        db.beginTransaction();
        try {
            for (Record record : records) {
                // A row that is already gone deletes nothing and raises no error.
                db.delete(record.table, "_id = ?", new String[]{String.valueOf(record.id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
