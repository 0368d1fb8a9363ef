package com.velrirel.utils.db.sqlite;

/**
 * SQLite column storage types.
 */
public enum ColumnDbType {
    INTEGER
}
