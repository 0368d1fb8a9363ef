/*
 * Maps a Boolean field to an INTEGER column, writing true as 1, false as 0 and null as SQL NULL,
 * and reads stored values back the same way.
 */
package com.velrirel.utils.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.velrirel.utils.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {
    @Override
    public Boolean getFieldValue(Cursor cursor, int index) {
        // Only the stored value 1 reads as true, so a column holding 2 or -1 reads as false; NULL
        // stays null.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(String fieldStringValue) {
        // A one-character string is true only when it is "1", so "0" or "t" give false; longer
        // strings go through Boolean.valueOf, so "TRUE" is true and "yes" is false.
        return TextUtils.isEmpty(fieldStringValue) ? null : (fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue));
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
