package com.velrirel.utils.db.converter;

import android.database.Cursor;

import com.velrirel.utils.db.sqlite.ColumnDbType;

/**
 * Converts a field of type T to and from its database column.
 */
public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
